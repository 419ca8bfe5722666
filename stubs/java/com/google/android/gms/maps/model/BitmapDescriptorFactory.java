// Stand-in for Google Play services maps: makes marker images from drawable resources.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int idRecurso) {
        return new BitmapDescriptor(idRecurso);
    }
}
