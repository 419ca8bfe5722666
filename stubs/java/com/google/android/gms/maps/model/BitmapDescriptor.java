// Stand-in for Google Play services maps: a marker image, kept as the drawable resource it came from.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    private final int idRecurso;

    BitmapDescriptor(int idRecurso) {
        this.idRecurso = idRecurso;
    }

    public int getIdRecurso() {
        return idRecurso;
    }
}
