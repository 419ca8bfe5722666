// Stand-in for Google Play services ads: what an ad impression earned (the stand-in banner earns nothing).
package com.google.android.gms.ads;

public final class AdValue {
    private final int precisao;
    private final String moeda;
    private final long valorMicros;

    public AdValue(int precisao, String moeda, long valorMicros) {
        this.precisao = precisao;
        this.moeda = moeda;
        this.valorMicros = valorMicros;
    }

    public int getPrecisionType() {
        return precisao;
    }

    public String getCurrencyCode() {
        return moeda;
    }

    public long getValueMicros() {
        return valorMicros;
    }
}
