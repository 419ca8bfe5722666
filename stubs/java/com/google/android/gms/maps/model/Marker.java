// Stand-in for Google Play services maps: a marker on the map (shown as a tappable label by the stand-in map).
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final LatLng posicao;
    private final String titulo;
    private final String snippet;
    private BitmapDescriptor icone;
    private Object tag;
    private final List<Marker> doMapa;
    private final Runnable atualizar;

    /** Criado pelo GoogleMap substituto: a lista do mapa e o que redesenha a sua vista. */
    public Marker(MarkerOptions opcoes, List<Marker> doMapa, Runnable atualizar) {
        posicao = opcoes.posicao;
        titulo = opcoes.titulo;
        snippet = opcoes.snippet;
        icone = opcoes.icone;
        this.doMapa = doMapa;
        this.atualizar = atualizar;
    }

    public LatLng getPosition() {
        return posicao;
    }

    public String getTitle() {
        return titulo;
    }

    public String getSnippet() {
        return snippet;
    }

    public BitmapDescriptor getIcone() {
        return icone;
    }

    public void setIcon(BitmapDescriptor icone) {
        this.icone = icone;
        atualizar.run();
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void remove() {
        if (doMapa.remove(this)) atualizar.run();
    }
}
