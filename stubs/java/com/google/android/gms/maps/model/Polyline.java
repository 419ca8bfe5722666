// Stand-in for Google Play services maps: a line drawn on the map (kept, not drawn, by the stand-in map).
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<LatLng> pontos;
    private final int cor;
    private final float largura;
    private final List<PatternItem> padrao;
    private final List<Polyline> doMapa;
    private final Runnable atualizar;

    /** Criada pelo GoogleMap substituto: a lista do mapa e o que redesenha a sua vista. */
    public Polyline(PolylineOptions opcoes, List<Polyline> doMapa, Runnable atualizar) {
        pontos = new ArrayList<>(opcoes.pontos);
        cor = opcoes.cor;
        largura = opcoes.largura;
        padrao = opcoes.padrao;
        this.doMapa = doMapa;
        this.atualizar = atualizar;
    }

    public List<LatLng> getPoints() {
        return pontos;
    }

    public int getColor() {
        return cor;
    }

    public float getWidth() {
        return largura;
    }

    public List<PatternItem> getPattern() {
        return padrao;
    }

    public void remove() {
        if (doMapa.remove(this)) atualizar.run();
    }
}
