// Stand-in for Google Play services ads: who served an ad.
package com.google.android.gms.ads;

public final class ResponseInfo {
    private final String adaptador;

    public ResponseInfo(String adaptador) {
        this.adaptador = adaptador;
    }

    public String getMediationAdapterClassName() {
        return adaptador;
    }

    @Override
    public String toString() {
        return "{ \"Mediation Adapter Class Name\": \"" + adaptador + "\" }";
    }
}
