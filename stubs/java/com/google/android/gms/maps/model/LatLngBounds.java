// Stand-in for Google Play services maps: a rectangle between a south-west and a north-east corner.
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    /**
     * No check here; Play services throws IllegalArgumentException when the southwest latitude is
     * above the northeast one.
     */
    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    /**
     * No antimeridian case, unlike Play services: if the southwest longitude exceeds the northeast
     * one, no point is contained.
     */
    public boolean contains(LatLng ponto) {
        return ponto.latitude >= southwest.latitude && ponto.latitude <= northeast.latitude
                && ponto.longitude >= southwest.longitude && ponto.longitude <= northeast.longitude;
    }

    public LatLng getCenter() {
        return new LatLng((southwest.latitude + northeast.latitude) / 2, (southwest.longitude + northeast.longitude) / 2);
    }

    public static final class Builder {
        private double sul = Double.POSITIVE_INFINITY, norte = Double.NEGATIVE_INFINITY;
        private double oeste = Double.POSITIVE_INFINITY, leste = Double.NEGATIVE_INFINITY;

        public Builder include(LatLng ponto) {
            sul = Math.min(sul, ponto.latitude);
            norte = Math.max(norte, ponto.latitude);
            oeste = Math.min(oeste, ponto.longitude);
            leste = Math.max(leste, ponto.longitude);
            return this;
        }

        // Como o original: sem nenhum ponto incluído não há retângulo.
        public LatLngBounds build() {
            if (sul > norte) throw new IllegalStateException("no included points");
            return new LatLngBounds(new LatLng(sul, oeste), new LatLng(norte, leste));
        }
    }
}
