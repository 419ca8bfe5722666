// Stand-in for Google Play services maps: a camera move, applied at once by the stand-in map.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng alvo;
    final float zoom; // NaN: mantém o zoom atual

    CameraUpdate(LatLng alvo, float zoom) {
        this.alvo = alvo;
        this.zoom = zoom;
    }
}
