// Stand-in for Google Play services maps: the map fragment. Its view is a plain vertical list of the
// map's markers (tappable labels) under a line giving the camera; the view's tag is its GoogleMap.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private final GoogleMap mapa = new GoogleMap();

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView rolagem = new ScrollView(inflater.getContext());
        LinearLayout lista = new LinearLayout(inflater.getContext());
        lista.setOrientation(LinearLayout.VERTICAL);
        rolagem.addView(lista);
        rolagem.setTag(mapa);
        mapa.anexar(lista);
        return rolagem;
    }

    @Override
    public void onDestroyView() {
        mapa.anexar(null);
        super.onDestroyView();
    }

    /** Como o original, entrega o mapa depois, no looper principal. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(mapa);
            }
        });
    }

    public GoogleMap getMapa() {
        return mapa;
    }
}
