// Stand-in for Google Play services maps: what a marker is made of before it is added to the map.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    LatLng posicao;
    String titulo;
    String snippet;
    BitmapDescriptor icone;

    public MarkerOptions position(LatLng posicao) {
        this.posicao = posicao;
        return this;
    }

    public MarkerOptions title(String titulo) {
        this.titulo = titulo;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icone) {
        this.icone = icone;
        return this;
    }
}
