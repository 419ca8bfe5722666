// Stand-in for Google Play services maps: makes camera moves (a centre and a zoom level).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng alvo, float zoom) {
        return new CameraUpdate(alvo, zoom);
    }

    // Centro do retângulo; zoom aproximado pelo maior lado (sem renderizador, o padding é ignorado).
    public static CameraUpdate newLatLngBounds(LatLngBounds limites, int padding) {
        double lado = Math.max(limites.northeast.latitude - limites.southwest.latitude,
                limites.northeast.longitude - limites.southwest.longitude);
        float zoom = lado <= 0 ? 21 : (float) Math.min(21, Math.log(360 / lado) / Math.log(2));
        return new CameraUpdate(limites.getCenter(), zoom);
    }
}
