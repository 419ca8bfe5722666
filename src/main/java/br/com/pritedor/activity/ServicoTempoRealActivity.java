/*
 * Shows a real-time service's stops on a map and lets the user pick one. onCreate first lets the
 * subclass set padraoTempoReal, then builds the screen from it and asks for the map. When the map
 * is ready, onMapReady loads the stops: from the cached JSON when present (then asking the
 * server's count), otherwise through buscarPontos. Picking a stop by marker, by search or from the
 * stored selection runs selecionar. selecionar records the stop in the static itemAtual, redraws
 * the header and marker, and asks the subclass for that stop's lines.
 */
package br.com.pritedor.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.pritedor.model.PadraoServicoTempoReal;
import br.com.pritedor.model.Ponto;
import br.com.pritedor.model.TranscolServicoTempoReal;
import br.com.pritedor.utils.ToastMessage;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

/**
 * Stop map of a real-time service: the stops (cached in the preferences), the selected stop's
 * header with its favourite button, and the list of its lines. The subclasses supply the service,
 * the requests and the line list.
 */
public abstract class ServicoTempoRealActivity extends AppCompatActivity implements OnMapReadyCallback {

    // SharedPreferenceUtil's file; the stop list is kept under padraoTempoReal.getKeyPontos().
    private static final String PREF_NAME = "pref name";

    /**
     * Static, because the subclasses' static getPontoSelecionado() read it: both screens share it.
     */
    protected static Ponto itemAtual;

    /**
     * Set by the subclass in configServicoTempoReal. It supplies the colour, title, start camera,
     * cache key and Gson type read below.
     */
    protected PadraoServicoTempoReal padraoTempoReal;
    protected ListView listLinhas;
    protected FloatingActionButton cabecalhoFAB;
    /**
     * Stays null until stops come from the cache or a download. While null, retry downloads stops,
     * a stop error shows the retry layout, and search is not offered.
     */
    protected List<? extends Ponto> pontosOnibus;
    /**
     * If this is still showing when fetching stops fails, tratamentoErroBuscaPontos dismisses it.
     */
    protected MaterialDialog dialog;
    protected View layoutProgress;
    protected View layoutMsgErro;
    protected View layoutTentarNovamente;
    /**
     * Rebuilt by each prepararMapa. Search and showInfoWindow look stops up in it.
     */
    protected MarcadoresPontos marcadores = new MarcadoresPontos();
    protected BitmapDescriptor busSelectedMarker;
    /**
     * Null until onMapReady. prepararMapa and showInfoWindow use it, so stops can reach the map
     * only after that callback.
     */
    private GoogleMap mapa;
    /**
     * The marker now drawn with the selected icon. The next selection puts the plain icon back on
     * it.
     */
    private Marker marcadorAtual;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first: the next lines already read padraoTempoReal.
        configServicoTempoReal();
        // A TranscolServicoTempoReal gets the Transcol layout; any other service gets the Vitória
        // one.
        setContentView(padraoTempoReal instanceof TranscolServicoTempoReal
                ? R.layout.activity_ponto_transcol : R.layout.activity_ponto_vitoria);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // getCor is a colour resource id, resolved to the colour value here.
        toolbar.setBackgroundColor(getResources().getColor(padraoTempoReal.getCor()));
        setSupportActionBar(toolbar);
        setTitle(padraoTempoReal.getNomeServico());

        layoutProgress = findViewById(R.id.layoutProgress);
        layoutMsgErro = findViewById(R.id.layoutMsg);
        layoutTentarNovamente = findViewById(R.id.layoutTentarNovamente);
        cabecalhoFAB = (FloatingActionButton) findViewById(R.id.fabCabecalho);
        // Retry fetches the stops while there are none, else the selected stop's lines.
        findViewById(R.id.buttonTentarNovamente).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pontosOnibus == null) {
                    buscarPontos();
                } else {
                    buscarLinhasDoPonto();
                }
            }
        });
        findViewById(R.id.cabecalhoButtonVerPrevisoes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickPainel();
            }
        });

        // configLinhasAdapter assigns listLinhas, which configOnClickListaLinhas uses.
        configLinhasAdapter();
        configOnClickListaLinhas();
        // Both hooks read views found above, so they run only after setContentView and the
        // lookups.
        configListenerCabecalhoFab();

        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_ponto_vitoria)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mapa = googleMap;
        // Built only once the map exists, because BitmapDescriptorFactory needs the maps library
        // initialised.
        busSelectedMarker = BitmapDescriptorFactory.fromResource(R.drawable.ic_ponto_favorito);
        mapa.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(padraoTempoReal.getLatitudeInicial(),
                padraoTempoReal.getLongitudeInicial()), padraoTempoReal.getZoomInicial()));
        mapa.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                selecionar((Ponto) marker.getTag());
                // Returning true consumes the click. The map's own info window and camera move are
                // skipped, and showInfoWindow centres the stop instead.
                return true;
            }
        });

        // Stops come from the cache when there is one; the server's count then says whether it is
        // out of date.
        String json = getSharedPreferences(PREF_NAME, MODE_PRIVATE).getString(padraoTempoReal.getKeyPontos(), null);
        if (json == null) {
            buscarPontos();
        } else {
            // Parsed with the same getType() used when saving in salvarPontosPrepararMapa, so a
            // change to that type must still read existing caches.
            pontosOnibus = new Gson().fromJson(json, padraoTempoReal.getType());
            prepararMapa();
            buscarQuantidadePontos();
        }
    }

    /**
     * Keeps the downloaded stops in the cache and puts them on the map.
     */
    protected void salvarPontosPrepararMapa(List<? extends Ponto> pontos) {
        // Assigned before prepararMapa, which iterates pontosOnibus. The cache is written with
        // apply, so the disk write finishes asynchronously.
        pontosOnibus = pontos;
        getSharedPreferences(PREF_NAME, MODE_PRIVATE).edit()
                .putString(padraoTempoReal.getKeyPontos(), new Gson().toJson(pontos, padraoTempoReal.getType()))
                .apply();
        prepararMapa();
    }

    private void prepararMapa() {
        // Old markers leave the map before the index is cleared; otherwise a second download would
        // draw every stop twice.
        for (Marker marker : marcadores.values()) {
            marker.remove();
        }
        marcadores.clear();
        for (Ponto ponto : pontosOnibus) {
            Marker marker = mapa.addMarker(new MarkerOptions()
                    .position(new LatLng(ponto.getLatitude(), ponto.getLongitude()))
                    .title(ponto.getNumeroPonto() + " - " + ponto.getReferencia())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_ponto)));
            marker.setTag(ponto);
            // Keyed by stop number as a string, the form that search and getMarker look up.
            marcadores.put(ponto.getNumeroPonto(), marker);
        }
        // The stop from the extras (or the one selected last) is shown when this service has it.
        Marker marker = itemAtual == null ? null : marcadores.getMarker(itemAtual);
        if (marker != null) {
            // Reselecting through the marker's tag makes itemAtual this service's own Ponto
            // object, even when the stored one came from elsewhere.
            selecionar((Ponto) marker.getTag());
        }
    }

    private void selecionar(Ponto ponto) {
        // Static, so the selection outlives this activity and is reselected by the next
        // prepararMapa on either screen.
        itemAtual = ponto;
        showInfoWindow(ponto);
        // Runs after itemAtual is set, since the subclass fetches lines for the current selection.
        buscarLinhasDoPonto();
    }

    /**
     * Only the positive button acts, downloading again. Dismissing keeps the cached stops on the
     * map.
     */
    protected void showDialogAtualizarPontos() {
        new MaterialDialog.Builder(this)
                .title("Pontos de ônibus")
                .content("Há pontos de ônibus novos ou alterados. Deseja atualizar?")
                .positiveText("Atualizar")
                .negativeText("Agora não")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction which) {
                        buscarPontos();
                    }
                })
                .show();
    }

    protected void tratamentoErroBuscaPontos() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        ToastMessage.showToastInternetFail(this);
        // With the cached stops the map still works; without any, retry downloads them.
        if (pontosOnibus == null) {
            layoutTentarNovamente.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Marks the selected stop on the map, centres it, and shows it in the header with the FAB in
     * its favourite state.
     */
    void showInfoWindow(Ponto item) {
        if (marcadorAtual != null) {
            marcadorAtual.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_ponto));
        }
        // Null when the stop has no marker here. The header is still filled, but the camera stays
        // where it is.
        marcadorAtual = marcadores.getMarker(item);
        if (marcadorAtual != null) {
            marcadorAtual.setIcon(busSelectedMarker);
            // Zooms in to level 16 on the stop, closer than the service's start zoom.
            mapa.moveCamera(CameraUpdateFactory.newLatLngZoom(marcadorAtual.getPosition(), 16));
        }
        findViewById(R.id.cabecalho).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.codDoPonto)).setText("Ponto " + item.getNumeroPonto());
        ((TextView) findViewById(R.id.textViewReferenciaPreecher)).setText(item.getReferencia());
        ((TextView) findViewById(R.id.textViewEnderecoPreencher)).setText(item.getEndereco());
        cabecalhoFAB.setImageResource(isPontoFavorito(item) ? R.drawable.ic_favorito : R.drawable.ic_favorito_off);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ponto_vitoria_mapa, menu);
        return true;
    }

    /**
     * The search item asks for a stop number and selects that stop.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Other items, and search before any stops are loaded, fall through to the default
        // handling.
        if (item.getItemId() != R.id.menu_item_pv_busca || pontosOnibus == null) {
            return super.onOptionsItemSelected(item);
        }
        new MaterialDialog.Builder(this)
                .title("Buscar ponto")
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .positiveText("Buscar")
                .input("Número do ponto", "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog materialDialog, CharSequence numero) {
                        // The trimmed input must equal a stop number exactly. For example, " 1234
                        // " finds key "1234".
                        Marker marker = marcadores.get(numero.toString().trim());
                        if (marker != null) {
                            selecionar((Ponto) marker.getTag());
                        } else {
                            ToastMessage.showToastGeneric(ServicoTempoRealActivity.this, "Ponto não encontrado");
                        }
                    }
                })
                .show();
        return true;
    }

    /**
     * Must assign padraoTempoReal; onCreate uses it immediately afterwards.
     */
    public abstract void configServicoTempoReal();

    public abstract void configOnClickListaLinhas();

    protected abstract void configListenerCabecalhoFab();

    protected abstract boolean isPontoFavorito(Ponto ponto);

    /**
     * Must assign listLinhas before configOnClickListaLinhas runs.
     */
    public abstract void configLinhasAdapter();

    /**
     * Called only when cached stops were loaded, to learn whether they are out of date.
     */
    public abstract void buscarQuantidadePontos();

    /**
     * Called with no cache, on retry with no stops, and from the update dialog.
     * salvarPontosPrepararMapa and tratamentoErroBuscaPontos are the base's handlers for its
     * result.
     */
    public abstract void buscarPontos();

    /**
     * Called after each selection and on retry once stops exist; the stop is itemAtual.
     */
    public abstract void buscarLinhasDoPonto();

    public abstract void onClickPainel();

    /**
     * The marker of each stop on the map, by stop number; each marker's tag is its stop.
     */
    protected static class MarcadoresPontos extends HashMap<String, Marker> {

        /**
         * Returns null when this service has no stop with that number.
         */
        public Marker getMarker(Ponto ponto) {
            return get(ponto.getNumeroPonto());
        }
    }
}
