// Stand-in for Google Play services maps: what a polyline is made of before it is added to the map.
package com.google.android.gms.maps.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PolylineOptions {
    final List<LatLng> pontos = new ArrayList<>();
    int cor = Color.BLACK;
    float largura = 10;
    List<PatternItem> padrao;

    public PolylineOptions color(int cor) {
        this.cor = cor;
        return this;
    }

    public PolylineOptions width(float largura) {
        this.largura = largura;
        return this;
    }

    public PolylineOptions add(LatLng... pontos) {
        this.pontos.addAll(Arrays.asList(pontos));
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> pontos) {
        for (LatLng ponto : pontos) this.pontos.add(ponto);
        return this;
    }

    public PolylineOptions pattern(List<PatternItem> padrao) {
        this.padrao = padrao;
        return this;
    }
}
