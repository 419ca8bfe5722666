// Stand-in for Google Play services places: one autocomplete suggestion (name, then address).
package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

public final class AutocompletePrediction {
    private final Place lugar;

    AutocompletePrediction(Place lugar) {
        this.lugar = lugar;
    }

    public String getPlaceId() {
        return lugar.getId();
    }

    // O estilo marcaria o trecho encontrado; o app passa null e o substituto não o aplica.
    public CharSequence getPrimaryText(CharacterStyle estilo) {
        return lugar.getName();
    }

    public CharSequence getSecondaryText(CharacterStyle estilo) {
        return lugar.getAddress();
    }
}
