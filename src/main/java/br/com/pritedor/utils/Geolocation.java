package br.com.pritedor.utils;

public class Geolocation {
    /**
     * Spherical law of cosines. The result is in statute miles, or kilometres for 'K' and nautical
     * miles for 'N'. Any other unit character gives miles.
     */
    public static final double distance(double lat1, double lon1, double lat2, double lon2, char unit) {
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2))
                + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        // For identical or nearly identical points, rounding can push dist just above 1, where acos
        // would return NaN.
        dist = Math.acos(Math.min(dist, 1));
        dist = rad2deg(dist);
        // One degree of arc is 60 nautical miles, and 60 × 1.1515 gives about 69.09 statute miles
        // per degree.
        dist = dist * 60 * 1.1515;
        if (unit == 'K') {
            dist = dist * 1.609344;
        } else if (unit == 'N') {
            dist = dist * 0.8684;
        }
        return (dist);
    }

    /*:: This function converts decimal degrees to radians :*/
    private static final double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    /*:: This function converts radians to decimal degrees :*/
    private static final double rad2deg(double rad) {
        return (rad * 180 / Math.PI);
    }
}
