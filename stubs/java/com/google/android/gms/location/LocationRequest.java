// Stand-in for Google Play services location: how often and how many positions a listener wants.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    int prioridade = 102;
    long intervalo = 3600000;
    long intervaloMinimo = 600000;
    int quantidade = Integer.MAX_VALUE;

    public LocationRequest setPriority(int prioridade) {
        this.prioridade = prioridade;
        return this;
    }

    public LocationRequest setInterval(long intervalo) {
        this.intervalo = intervalo;
        return this;
    }

    public LocationRequest setFastestInterval(long intervaloMinimo) {
        this.intervaloMinimo = intervaloMinimo;
        return this;
    }

    /**
     * Play services rejects a count below one with IllegalArgumentException; this stub takes any
     * value.
     */
    public LocationRequest setNumUpdates(int quantidade) {
        this.quantidade = quantidade;
        return this;
    }
}
