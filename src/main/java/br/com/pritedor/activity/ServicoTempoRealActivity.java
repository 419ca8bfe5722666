package br.com.pritedor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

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
import java.util.Map;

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

    protected PadraoServicoTempoReal padraoTempoReal;
    protected ListView listLinhas;
    protected FloatingActionButton cabecalhoFAB;
    protected List<? extends Ponto> pontosOnibus;
    protected MaterialDialog dialog;
    protected View layoutProgress;
    protected View layoutMsgErro;
    protected View layoutTentarNovamente;
    protected MarcadoresPontos mClusterRenderer = new MarcadoresPontos();
    protected BitmapDescriptor busSelectedMarker;
    protected GoogleMap mapa;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configServicoTempoReal();
        setContentView(padraoTempoReal instanceof TranscolServicoTempoReal
                ? R.layout.activity_ponto_transcol : R.layout.activity_ponto_vitoria);
        setTitle(padraoTempoReal.getNomeServico());

        layoutProgress = findViewById(R.id.layoutProgress);
        layoutMsgErro = findViewById(R.id.layoutMsg);
        layoutTentarNovamente = findViewById(R.id.layoutTentarNovamente);
        cabecalhoFAB = (FloatingActionButton) findViewById(R.id.fabCabecalho);

        // configLinhasAdapter assigns listLinhas, which configOnClickListaLinhas uses.
        configLinhasAdapter();
        configOnClickListaLinhas();
        configListenerCabecalhoFab();

        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_ponto_vitoria)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mapa = googleMap;
        busSelectedMarker = BitmapDescriptorFactory.fromResource(R.drawable.ic_ponto_favorito);
        mapa.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(padraoTempoReal.getLatitudeInicial(),
                padraoTempoReal.getLongitudeInicial()), padraoTempoReal.getZoomInicial()));
        mapa.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Ponto ponto = mClusterRenderer.getPonto(marker);
                if (ponto == null) {
                    return false;
                }
                itemAtual = ponto;
                showInfoWindow(ponto);
                buscarLinhasDoPonto();
                return true;
            }
        });

        // Stops come from the cache when there is one; the server's count then says whether it is
        // out of date.
        String json = getSharedPreferences(PREF_NAME, MODE_PRIVATE).getString(padraoTempoReal.getKeyPontos(), null);
        if (json == null) {
            buscarPontos();
        } else {
            pontosOnibus = new Gson().fromJson(json, padraoTempoReal.getType());
            prepararMapa();
            buscarQuantidadePontos();
        }
    }

    /**
     * Keeps the downloaded stops in the cache and puts them on the map.
     */
    protected void salvarPontosPrepararMapa(List<? extends Ponto> pontos) {
        pontosOnibus = pontos;
        getSharedPreferences(PREF_NAME, MODE_PRIVATE).edit()
                .putString(padraoTempoReal.getKeyPontos(), new Gson().toJson(pontos, padraoTempoReal.getType()))
                .apply();
        prepararMapa();
    }

    private void prepararMapa() {
        mClusterRenderer.limpar();
        for (Ponto ponto : pontosOnibus) {
            mClusterRenderer.adicionar(ponto, mapa.addMarker(new MarkerOptions()
                    .position(new LatLng(ponto.getLatitude(), ponto.getLongitude()))
                    .title(ponto.getNumeroPonto())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_ponto))));
        }
        // A stop given in the extras is shown at once.
        if (itemAtual != null) {
            showInfoWindow(itemAtual);
            buscarLinhasDoPonto();
        }
    }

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
    }

    /**
     * Marks the selected stop on the map and sets the FAB to its favourite state.
     */
    void showInfoWindow(Ponto item) {
        Marker marker = mClusterRenderer.getMarker(item);
        if (marker != null) {
            marker.setIcon(busSelectedMarker);
        }
        cabecalhoFAB.setImageResource(isPontoFavorito(item) ? R.drawable.ic_favorito : R.drawable.ic_favorito_off);
    }

    public abstract void configServicoTempoReal();

    public abstract void configOnClickListaLinhas();

    protected abstract void configListenerCabecalhoFab();

    protected abstract boolean isPontoFavorito(Ponto ponto);

    public abstract void configLinhasAdapter();

    public abstract void buscarQuantidadePontos();

    public abstract void buscarPontos();

    public abstract void buscarLinhasDoPonto();

    public abstract void onClickPainel();

    /**
     * The marker of each stop on the map, found by stop number.
     */
    protected static class MarcadoresPontos {

        private final Map<String, Marker> marcadores = new HashMap<>();
        private final Map<Marker, Ponto> pontos = new HashMap<>();

        public Marker getMarker(Ponto ponto) {
            return marcadores.get(ponto.getNumeroPonto());
        }

        Ponto getPonto(Marker marker) {
            return pontos.get(marker);
        }

        void adicionar(Ponto ponto, Marker marker) {
            marcadores.put(ponto.getNumeroPonto(), marker);
            pontos.put(marker, ponto);
        }

        void limpar() {
            for (Marker marker : pontos.keySet()) {
                marker.remove();
            }
            marcadores.clear();
            pontos.clear();
        }
    }
}
