// Stand-in for Google Play services maps: the map object. No renderer: it keeps its markers, polylines,
// camera, type and settings, and shows its markers as tappable labels in SupportMapFragment's view.
// Hooks for tests and the phone stand-in: clicar(LatLng), tocarMarcador(Marker), ultimoMapa().
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnInfoWindowCloseListener {
        void onInfoWindowClose(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    private static GoogleMap ultimo;

    private final List<Marker> marcadores = new ArrayList<>();
    private final List<Polyline> linhas = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private LatLng alvo = new LatLng(0, 0);
    private float zoom = 2;
    private int tipo = MAP_TYPE_NORMAL;
    private boolean transito;
    private Marker janelaAberta;
    private OnMapClickListener ouvinteClique;
    private OnMarkerClickListener ouvinteMarcador;
    private OnInfoWindowClickListener ouvinteJanela;
    private OnInfoWindowCloseListener ouvinteFecharJanela;
    /**
     * Only stored: the stub has no dragging, so this listener is never called, while Play services
     * reports marker drags to it.
     */
    private OnMarkerDragListener ouvinteArraste;

    private LinearLayout lista;
    private boolean redesenhoPendente;
    private final Handler principal = new Handler(Looper.getMainLooper());
    private final Runnable atualizar = new Runnable() {
        @Override
        public void run() {
            if (!redesenhoPendente) {
                redesenhoPendente = true;
                principal.post(redesenhar);
            }
        }
    };
    private final Runnable redesenhar = new Runnable() {
        @Override
        public void run() {
            redesenhoPendente = false;
            desenhar();
        }
    };

    /** O mapa cuja vista foi criada por último (o que está na tela, em geral). */
    public static GoogleMap ultimoMapa() {
        return ultimo;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int tipo) {
        // Only stored; nothing is drawn, so the map type changes nothing shown.
        this.tipo = tipo;
    }

    public int getMapType() {
        return tipo;
    }

    public void setTrafficEnabled(boolean ativo) {
        // Only stored; no traffic layer is drawn.
        transito = ativo;
    }

    public boolean isTrafficEnabled() {
        return transito;
    }

    public void moveCamera(CameraUpdate update) {
        alvo = update.alvo;
        // The zoom is kept as given, while Play services clamps it into the map's allowed range.
        if (!Float.isNaN(update.zoom)) zoom = update.zoom;
        atualizar.run();
    }

    public void animateCamera(CameraUpdate update) {
        // No animation and no finish callback: the camera jumps at once, as in moveCamera, while
        // Play services animates over time.
        moveCamera(update);
    }

    public LatLng getAlvoCamera() {
        return alvo;
    }

    public float getZoomCamera() {
        return zoom;
    }

    public Marker addMarker(MarkerOptions opcoes) {
        Marker marcador = new Marker(opcoes, marcadores, atualizar);
        marcadores.add(marcador);
        atualizar.run();
        return marcador;
    }

    public Polyline addPolyline(PolylineOptions opcoes) {
        Polyline linha = new Polyline(opcoes, linhas, atualizar);
        linhas.add(linha);
        atualizar.run();
        return linha;
    }

    public List<Marker> getMarcadores() {
        return new ArrayList<>(marcadores);
    }

    public List<Polyline> getPolilinhas() {
        return new ArrayList<>(linhas);
    }

    public void setOnMapClickListener(OnMapClickListener ouvinte) {
        ouvinteClique = ouvinte;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener ouvinte) {
        ouvinteMarcador = ouvinte;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener ouvinte) {
        ouvinteJanela = ouvinte;
    }

    public void setOnInfoWindowCloseListener(OnInfoWindowCloseListener ouvinte) {
        ouvinteFecharJanela = ouvinte;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener ouvinte) {
        ouvinteArraste = ouvinte;
    }

    /** Um toque no mapa fora dos marcadores: fecha a janela aberta e avisa o ouvinte de cliques. */
    public void clicar(LatLng ponto) {
        fecharJanela();
        if (ouvinteClique != null) ouvinteClique.onMapClick(ponto);
        atualizar.run();
    }

    /**
     * Um toque no marcador. Com a janela dele aberta, é um toque na janela; senão vai ao ouvinte de
     * marcadores e, se ele não consumir, centraliza a câmera e abre a janela (quando há título).
     */
    public void tocarMarcador(Marker marcador) {
        if (!marcadores.contains(marcador)) return;
        if (marcador == janelaAberta) {
            if (ouvinteJanela != null) ouvinteJanela.onInfoWindowClick(marcador);
            return;
        }
        if (ouvinteMarcador != null && ouvinteMarcador.onMarkerClick(marcador)) return;
        alvo = marcador.getPosition();
        if (marcador.getTitle() != null) {
            fecharJanela();
            janelaAberta = marcador;
        }
        atualizar.run();
    }

    private void fecharJanela() {
        Marker aberta = janelaAberta;
        janelaAberta = null;
        if (aberta != null && ouvinteFecharJanela != null) ouvinteFecharJanela.onInfoWindowClose(aberta);
    }

    void anexar(LinearLayout lista) {
        this.lista = lista;
        if (lista != null) {
            ultimo = this;
            desenhar();
        }
    }

    // Uma linha de cabeçalho com a câmera e, abaixo, um rótulo tocável por marcador.
    private void desenhar() {
        if (lista == null) return;
        lista.removeAllViews();
        TextView cabecalho = new TextView(lista.getContext());
        // Polylines are not drawn; this header gives only their count.
        cabecalho.setText(String.format(Locale.US, "Mapa %.5f, %.5f zoom %.1f, %d linha(s)",
                alvo.latitude, alvo.longitude, zoom, linhas.size()));
        lista.addView(cabecalho);
        for (final Marker marcador : marcadores) {
            TextView rotulo = new TextView(lista.getContext());
            String texto = marcador.getTitle() != null ? marcador.getTitle() : String.format(Locale.US,
                    "%.5f, %.5f", marcador.getPosition().latitude, marcador.getPosition().longitude);
            if (marcador == janelaAberta && marcador.getSnippet() != null && !marcador.getSnippet().isEmpty()) {
                texto += "\n" + marcador.getSnippet();
            }
            rotulo.setText(texto);
            if (marcador.getIcone() != null) {
                rotulo.setCompoundDrawablesWithIntrinsicBounds(marcador.getIcone().getIdRecurso(), 0, 0, 0);
            }
            rotulo.setPadding(0, 8, 0, 8);
            rotulo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tocarMarcador(marcador);
                }
            });
            lista.addView(rotulo);
        }
    }
}
