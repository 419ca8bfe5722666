// Stand-in for Google Play services places: a place (one line of lugares.tsv).
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/**
 * A plain class here; in Play services Place is an interface with more getters and freeze.
 */
public final class Place {
    private final String id;
    private final String nome;
    private final String endereco;
    private final LatLng posicao;

    Place(String id, String nome, String endereco, LatLng posicao) {
        this.id = id;
        this.nome = nome;
        this.endereco = endereco;
        this.posicao = posicao;
    }

    public String getId() {
        return id;
    }

    public CharSequence getName() {
        return nome;
    }

    public CharSequence getAddress() {
        return endereco;
    }

    public LatLng getLatLng() {
        return posicao;
    }
}
