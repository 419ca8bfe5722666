// Stand-in for Google Play services location: the entry point, and the device's position, which the
// phone stand-in and tests set with definirPosicao (default: Vitória, ES).
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public final class LocationServices {
    public static final Api API = new Api("LocationServices.API");
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    public static volatile double latitude = -20.3155;
    public static volatile double longitude = -40.3128;

    private LocationServices() {
    }

    /** Muda a posição do aparelho e a entrega, no looper principal, aos pedidos ativos. */
    public static void definirPosicao(double lat, double lng) {
        latitude = lat;
        longitude = lng;
        FusedLocationApi.entregarATodos();
    }
}
