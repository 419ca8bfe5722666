// Stand-in for Google Play services places: the places getPlaceById found, with the call's status.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

/**
 * Not Iterable, unlike the Play services PlaceBuffer, which is a data buffer; use getCount and
 * get.
 */
public final class PlaceBuffer implements Result {
    private final Status status;
    private final List<Place> lugares;

    PlaceBuffer(Status status, List<Place> lugares) {
        this.status = status;
        this.lugares = new ArrayList<>(lugares);
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public int getCount() {
        return lugares.size();
    }

    public Place get(int posicao) {
        return lugares.get(posicao);
    }

    public void release() {
        lugares.clear();
    }
}
