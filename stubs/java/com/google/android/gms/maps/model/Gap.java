// Stand-in for Google Play services maps: a gap (length in pixels) in a polyline's stroke pattern.
package com.google.android.gms.maps.model;

public final class Gap extends PatternItem {
    public final float length;

    public Gap(float length) {
        this.length = length;
    }
}
