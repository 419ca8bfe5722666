// Stand-in for Google Play services maps: the map's gesture and button settings (kept, nothing drawn).
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean rotacao = true, bussola = true, botaoLocalizacao = true;

    public void setRotateGesturesEnabled(boolean ativo) {
        rotacao = ativo;
    }

    public void setCompassEnabled(boolean ativo) {
        bussola = ativo;
    }

    public void setMyLocationButtonEnabled(boolean ativo) {
        botaoLocalizacao = ativo;
    }

    public boolean isRotateGesturesEnabled() {
        return rotacao;
    }

    public boolean isCompassEnabled() {
        return bussola;
    }

    public boolean isMyLocationButtonEnabled() {
        return botaoLocalizacao;
    }
}
