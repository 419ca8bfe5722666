// Stand-in for Google Play services places: the suggestions of one autocomplete query, with its status.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AutocompletePredictionBuffer implements Result, Iterable<AutocompletePrediction> {
    private final Status status;
    private final List<AutocompletePrediction> previsoes;

    AutocompletePredictionBuffer(Status status, List<AutocompletePrediction> previsoes) {
        this.status = status;
        this.previsoes = new ArrayList<>(previsoes);
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public int getCount() {
        return previsoes.size();
    }

    public AutocompletePrediction get(int posicao) {
        return previsoes.get(posicao);
    }

    @Override
    public Iterator<AutocompletePrediction> iterator() {
        return previsoes.iterator();
    }

    /**
     * Only empties the copied list; predictions already taken stay usable, unlike Play services,
     * where unfrozen ones become invalid.
     */
    public void release() {
        previsoes.clear();
    }
}
