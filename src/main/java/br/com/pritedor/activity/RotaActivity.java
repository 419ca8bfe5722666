/*
 * Shows one planned bus trip on a map with a sliding panel that lists its steps: walk to the first
 * stop, wait and ride, an optional transfer, and the final walk. The Rota and the endpoints arrive
 * as Intent extras; onCreate fills the toolbar header, then connects a GoogleApiClient whose
 * onConnected callback requests the map. onMapReady draws the walking paths, and only then does
 * setInfoPainel fill the panel, draw the bus segment, anchor the panel and frame the camera,
 * because those steps need the map. The walking times and distances from setInfoCabecalho are
 * reused by the panel's waiting-time arithmetic, so that method must run first.
 */
package br.com.pritedor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pritedor.adapters.OnibusRotaAdapter;
import br.com.pritedor.model.LinhaPrevisaoTranscol;
import br.com.pritedor.model.Localizacao;
import br.com.pritedor.model.Rota;
import br.com.pritedor.utils.AlertMessages;
import br.com.pritedor.utils.ToastMessage;
import br.com.pritedor.utils.Util;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Dot;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Registers itself as the GoogleApiClient connection callback and as the map-ready callback, which
 * chains the setup from client connection to map to panel.
 */
public class RotaActivity extends AppCompatActivity implements
        GoogleApiClient.ConnectionCallbacks,
        OnMapReadyCallback {

    /**
     * Request code handed to the Play Services error dialog; only used when
     * isGooglePlayServicesAvailable is called with true.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1200;

    /**
     * Stays null until onMapReady; onConnected checks it so that a reconnect does not request the
     * map a second time.
     */
    private GoogleMap map;
    private SupportMapFragment mapaFragment;
    private GoogleApiClient mGoogleApiClient;
    private ProgressBar progress;

    private SlidingUpPanelLayout painelEtapas;
    private ConstraintLayout dragView;
    private TextView tempoAndandoOrigem;
    private TextView tempoAndandoDestino;
    private TextView onibusPossiveis;
    private TextView proximosOnibusPossiveis;
    private ImageButton btnCompartilhar, btnResultadoNegativo, btnResultadoPositivo;
    private TextView origemTextToolbar;
    private TextView destinoTextToolbar;
    private Toolbar toolbar;
    private ConstraintLayout layoutResultado;

    // Linha do tempo das etapas
    CardView etapaAndandoOrigem;
    CardView etapaAguardandoPonto;
    CardView etapaAguardandoTerminal;
    CardView etapaAndandoDestino;



    // Textos e layout do pannel
    // Etapas (elementos dentro dos cards)
    TextView origem;
    TextView textAndarOrigem, textDistanciaAndandoOrigem, textTempoAndandoOrigem;
    ImageView icAndandoOrigem;
    TextView textAguardeOrigem, textTempoAguardandoOrigem;
    RecyclerView recyclerOnibusOrigem;
    TextView textAguardeTerminal, textTempoAguardandoTerminal;
    RecyclerView recyclerOnibusTerminal;
    TextView numeroUltimaEtapa;
    TextView textCaminhePontoDestino;
    TextView destino;
    TextView textDistanciaAndandoDestino, textTempoAndandoDestino;
    ImageView icAndandoDestino;

    // Adaptadores dos onibus das etapas
    OnibusRotaAdapter adapterOnibusOrigem;
    OnibusRotaAdapter adapterOnibusTerminal;

    /**
     * Every screen value is read from this route object, so it must be set by getExtras before
     * setInfoCabecalho runs.
     */
    private Rota rota;
    /**
     * Each coordinate defaults to 0 when its extra is missing, which would put that point at
     * latitude 0, longitude 0 on the map.
     */
    private double latitudeOrigem, longitudeOrigem, latitudeDestino, longitudeDestino;
    private String enderecoOrigem, enderecoDestino;
    /**
     * Rounded metres and whole minutes for the two walking legs; they stay -1 until
     * setInfoCabecalho copies them from the route.
     */
    private int distanciaOrigem = -1, tempoOrigem = -1, distanciaDestino = -1, tempoDestino = -1;

    private String TAG = "RotaActivity";

    /**
     * Looks up every view once; the panel starts HIDDEN here and is only shown after the map and
     * the panel contents are ready.
     */
    void getViews() {
        toolbar = findViewById(R.id.toolbar);
        mapaFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapa);
        tempoAndandoOrigem = findViewById(R.id.tempoAndandoOrigem);
        tempoAndandoDestino = findViewById(R.id.tempoAndandoDestino);
        onibusPossiveis = findViewById(R.id.onibusPossiveis);
        proximosOnibusPossiveis = findViewById(R.id.onibusPossiveis2);
        origemTextToolbar = findViewById(R.id.origem_text);
        destinoTextToolbar = findViewById(R.id.destino_text);
        btnCompartilhar = findViewById(R.id.btn_compartilhar);

        painelEtapas = findViewById(R.id.pannel);
        painelEtapas.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        progress = findViewById(R.id.progress);
        dragView = findViewById(R.id.dragView);
        btnResultadoNegativo = findViewById(R.id.btn_resultado_negativo);
        btnResultadoPositivo = findViewById(R.id.btn_resultado_positivo);
        layoutResultado = findViewById(R.id.layout_resultado);

        etapaAndandoOrigem = findViewById(R.id.cardEtapaAndandoOrigem);
        etapaAguardandoPonto = findViewById(R.id.cardEtapaAguardando1);
        etapaAguardandoTerminal = findViewById(R.id.cardEtapaAguardando2);
        etapaAndandoDestino = findViewById(R.id.cardEtapaAndandoDestino);

        origem = findViewById(R.id.origem);
        textAndarOrigem = findViewById(R.id.textAndarOrigem);
        textDistanciaAndandoOrigem = findViewById(R.id.textDistanciaOrigem);
        textTempoAndandoOrigem = findViewById(R.id.textTempoOrigem);
        icAndandoOrigem = findViewById(R.id.icAndandoOrigemLeft);
        textAguardeOrigem = findViewById(R.id.textAguardeOrigem);
        textTempoAguardandoOrigem = findViewById(R.id.textTempoAguardandoOrigem);
        recyclerOnibusOrigem = findViewById(R.id.recyclerOnibusOrigem);
        textAguardeTerminal = findViewById(R.id.textAguardeTerminal);
        textTempoAguardandoTerminal = findViewById(R.id.textTempoAguardandoTerminal);
        recyclerOnibusTerminal = findViewById(R.id.recyclerOnibusTerminal);
        numeroUltimaEtapa = findViewById(R.id.etapa6);
        textCaminhePontoDestino = findViewById(R.id.destino);
        destino = findViewById(R.id.textAndarDestino);
        textDistanciaAndandoDestino = findViewById(R.id.textDistanciaDestino);
        textTempoAndandoDestino = findViewById(R.id.textTempoDestino);
        icAndandoDestino = findViewById(R.id.icAndandoDestinoLeft);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rota);
        // Order matters: the views must exist before the toolbar and header use them, and
        // getExtras must load rota before setInfoCabecalho reads it.
        getViews();
        configToolbar();
        getExtras();
        setInfoCabecalho();
        setClicksResultado();

        // Passing false only checks availability without showing a dialog; when Play Services is
        // missing no client is built, so the map and panel are never set up and the panel stays
        // hidden.
        if (isGooglePlayServicesAvailable(false)) {
            buildGoogleApiClient();
        }

        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    /**
     * Shows the feedback bar and wires its two buttons; each hides the bar, and the negative one
     * opens a dialog whose confirm action composes the error email.
     */
    private void setClicksResultado() {
        layoutResultado.setVisibility(View.VISIBLE);
        btnResultadoPositivo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutResultado.setVisibility(View.GONE);
                ToastMessage.showToastGeneric(RotaActivity.this, "Agradecemos o seu feedback!");
            }
        });
        btnResultadoNegativo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutResultado.setVisibility(View.GONE);
                AlertMessages.showDialogResultadoNegativoRota(RotaActivity.this, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        enviarEmailErro();
                    }
                });
            }
        });
    }

    /**
     * The title display is turned off on the action bar, and the navigation arrow simply finishes
     * this activity.
     */
    protected void configToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle(R.string.titulo_rota);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Reads the serialized Rota plus the raw origin and destination coordinates and addresses
     * chosen on the previous screen.
     */
    private void getExtras() {
        Intent intent = getIntent();
        rota = (Rota) intent.getSerializableExtra("rota");
        latitudeOrigem = intent.getDoubleExtra("latitudeOrigem",0d);
        longitudeOrigem = intent.getDoubleExtra("longitudeOrigem",0d);
        latitudeDestino = intent.getDoubleExtra("latitudeDestino",0d);
        longitudeDestino = intent.getDoubleExtra("longitudeDestino",0d);
        enderecoOrigem = intent.getStringExtra("enderecoOrigem");
        enderecoDestino = intent.getStringExtra("enderecoDestino");
    }

    /**
     * Fills the header badges from the route. The two walking times and distances are stored in
     * fields because setInfoPainel later needs tempoOrigem to compute waiting times.
     */
    public void setInfoCabecalho(){
        tempoOrigem = rota.getPercursoOrigemAtePonto().getTempoEmMinutos();
        // Distance is rounded to whole metres, for example 312.6 becomes 313.
        distanciaOrigem = Math.round(rota.getPercursoOrigemAtePonto().getDistancia());
        tempoDestino = rota.getPercursoPontoAteDestino().getTempoEmMinutos();
        distanciaDestino = Math.round(rota.getPercursoPontoAteDestino().getDistancia());

        tempoAndandoOrigem.setText(tempoOrigem+"");
        tempoAndandoDestino.setText(tempoDestino+"");

        onibusPossiveis.setText(getOnibusPossiveis());

        // A non-null second line list means the trip has a transfer; then the first badge is
        // narrowed to 110dp to make room for the second, otherwise it gets 220dp and the second is
        // removed from layout.
        String proximos;
        if ((proximos = getProximosOnibusPossiveis()) != null) {
            onibusPossiveis.setMaxWidth(Util.dpToPx(this,110));
            proximosOnibusPossiveis.setVisibility(View.VISIBLE);
            proximosOnibusPossiveis.setText(proximos);
        } else {
            onibusPossiveis.setMaxWidth(Util.dpToPx(this, 220));
            proximosOnibusPossiveis.setVisibility(View.GONE);
        }

        // Grey is the default color; companies with id 1 or 3 get their own color resource, and
        // any other id keeps grey.
        int color = getResources().getColor(R.color.color_text_grey);

        if (rota.getEmpresa().getId() == 1) {
            color = getResources().getColor(R.color.color_transcol_online);
        }

        if (rota.getEmpresa().getId() == 3) {
            color = getResources().getColor(R.color.color_ponto_vitoria);
        }

        // The SRC mode paints the filter color over the whole badge background, so both badges
        // take exactly the company color.
        onibusPossiveis.getBackground().setColorFilter(color, PorterDuff.Mode.SRC);
        proximosOnibusPossiveis.getBackground().setColorFilter(color, PorterDuff.Mode.SRC);

        Log.d(TAG, "setInfoCabecalho: origem: " + enderecoOrigem + "  ////  destino: " + enderecoDestino);
        origemTextToolbar.setText("De: " + enderecoOrigem);
        destinoTextToolbar.setText("Para: " + enderecoDestino);
    }

    /**
     * Runs only from setRotasAndando, after the map is ready. It fills each step card, computes
     * waiting times from the bus predictions, draws the bus segment, anchors the panel at 70% and
     * frames the whole trip.
     */
    public void setInfoPainel(){
        progress.setVisibility(View.GONE);

        // Etapa 1

        origem.setText("Saindo de " + enderecoOrigem);
        textAndarOrigem.setText("Caminhe até o ponto "+ rota.getPontoOrigem().getNumeroPonto() +" em " + rota.getPontoOrigem().getEndereco());
        textDistanciaAndandoOrigem.setText(distanciaOrigem+" metros");
        textTempoAndandoOrigem.setText(getTempoString(tempoOrigem));

        Log.d(TAG, "setInfoPainel: " + icAndandoOrigem.getHeight() + " " + icAndandoOrigem.getMeasuredHeight() + " " + icAndandoOrigem.getMinimumHeight() + " " + icAndandoOrigem.getMaxHeight() + " " + icAndandoOrigem.getLayoutParams().height + " / " + icAndandoOrigem.getBackground().getIntrinsicHeight() + " " + icAndandoOrigem.getBackground().getMinimumHeight() + " / " + getDrawable(R.drawable.ic_bolinha_rota).getIntrinsicHeight() + " " + getDrawable(R.drawable.ic_bolinha_rota).getMinimumHeight());
        // Heights are only known after layout, so the dotted walking icon is resized in a one-shot
        // global layout listener instead of here.
        icAndandoOrigem.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.d(TAG, "onGlobalLayout: " + icAndandoOrigem.getHeight() + " / " + icAndandoOrigem.getBackground().getIntrinsicHeight() + " / " + getDrawable(R.drawable.ic_bolinha_rota).getIntrinsicHeight() + " /// " + icAndandoOrigem.getHeight()/icAndandoOrigem.getBackground().getIntrinsicHeight() + " - " + (int)Math.ceil(icAndandoOrigem.getHeight()/(float) icAndandoOrigem.getBackground().getIntrinsicHeight()) + " - " + Math.round(icAndandoOrigem.getHeight()/(float) icAndandoOrigem.getBackground().getIntrinsicHeight()));
                // Snaps the icon height to the nearest whole number of background tiles so the
                // repeated dot pattern is not cut off, e.g. a 130px view with a 24px background
                // gives 130/24 = 5.42, rounded to 5, so 120px.
                ViewGroup.LayoutParams params = icAndandoOrigem.getLayoutParams();
                // Ajusta a altura para um múltiplo inteiro da altura do fundo
                params.height = Math.round(icAndandoOrigem.getHeight()/(float) icAndandoOrigem.getBackground().getIntrinsicHeight()) * icAndandoOrigem.getBackground().getIntrinsicHeight();
                icAndandoOrigem.setLayoutParams(params);
                // Removing the listener keeps the resize to one pass; setLayoutParams triggers
                // another layout that would otherwise call this again.
                icAndandoOrigem.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Calcular tempo aguardando
        long tempoAguardandoOrigem = 0;
        // Picks the first prediction the user can still catch after walking to the stop. With
        // tempoOrigem = 5 and predictions at 3, 8 and 12 minutes, the 8 is chosen and the wait is
        // 3. If none qualifies, the wait stays 0.
        for (LinhaPrevisaoTranscol previsaoTranscol : rota.getPrevisoesOD1()) {
            if (previsaoTranscol.getPrevisaoNaOrigemEmMinutos() >= tempoOrigem) {
                tempoAguardandoOrigem = previsaoTranscol.getPrevisaoNaOrigemEmMinutos() - tempoOrigem;
                break;
            }
        }
        // Ride time is taken from the first prediction in the list, as its destination time minus
        // its origin time, e.g. 20 - 8 = 12 minutes.
        long tempoViajando1 = rota.getPrevisoesOD1().get(0).getPrevisaoNoDestinoEmMinutos() - rota.getPrevisoesOD1().get(0).getPrevisaoNaOrigemEmMinutos();

        Log.d(TAG, "setInfoPainel: tempoAguardandoOrigem=" + tempoAguardandoOrigem + " / tempoViajando1=" + tempoViajando1);

        // Waiting plus riding time shown for this step, e.g. 3 + 12 = 15 minutes.
        long tempoAguardando1 = tempoAguardandoOrigem + tempoViajando1;

        textAguardeOrigem.setText("Próximos ônibus para o seu destino saindo de " + rota.getPontoOrigem().getEndereco());
        // Values of zero or less and values above 100 minutes hide the time label instead of
        // showing it.
        if (tempoAguardando1 <= 0 || tempoAguardando1 > 100) {
            textTempoAguardandoOrigem.setVisibility(View.GONE);
        } else {
            textTempoAguardandoOrigem.setText(getTempoString(tempoAguardando1));
        }
        // Bus line chips are laid out five per row.
        recyclerOnibusOrigem.setLayoutManager(new GridLayoutManager(this, 5));
        adapterOnibusOrigem = new OnibusRotaAdapter(this, rota.getPrevisoesOD1(), rota.getEmpresa());
        recyclerOnibusOrigem.setAdapter(adapterOnibusOrigem);

        // Etapa 2
        if (rota.isComTrocaOnibus()) {
            // Calcular tempo aguardando
            long tempoAguardandoTerminal = 0;
            // Looks for the first second-leg bus leaving after the user reaches the transfer stop,
            // at tempoOrigem + wait + ride. With 5 + 3 + 12 = 20 and predictions at 18 and 25, the
            // wait at the transfer is 25 - 20 = 5 minutes.
            for (LinhaPrevisaoTranscol previsaoTranscol : rota.getPrevisoesOD2()) {
                if (previsaoTranscol.getPrevisaoNaOrigemEmMinutos() >= tempoOrigem + tempoAguardandoOrigem + tempoViajando1) {
                    tempoAguardandoTerminal = previsaoTranscol.getPrevisaoNaOrigemEmMinutos() - (tempoOrigem + tempoAguardandoOrigem + tempoViajando1);
                    break;
                }
            }
            // Same rule as the first leg: the second ride time comes from the first prediction of
            // the second list.
            long tempoViajando2 = rota.getPrevisoesOD2().get(0).getPrevisaoNoDestinoEmMinutos() - rota.getPrevisoesOD2().get(0).getPrevisaoNaOrigemEmMinutos();

            Log.d(TAG, "setInfoPainel: tempoAguardandoTerminal=" + tempoAguardandoTerminal + " / tempoViajando2=" + tempoViajando2);

            // The result goes through the same hide-if-zero-or-above-100 check as the first step.
            long tempoAguardando2 = tempoAguardandoTerminal + tempoViajando2;

            textAguardeTerminal.setText("Desça no "+ rota.getPontoDestino1().getReferencia() +" e pegue um dos próximos onibus");
            if (tempoAguardando2 <= 0 || tempoAguardando2 > 100) {
                textTempoAguardandoTerminal.setVisibility(View.GONE);
            } else {
                textTempoAguardandoTerminal.setText(getTempoString(tempoAguardando2));
            }
            recyclerOnibusTerminal.setLayoutManager(new GridLayoutManager(this, 5));
            adapterOnibusTerminal = new OnibusRotaAdapter(this, rota.getPrevisoesOD2(), rota.getEmpresa());
            recyclerOnibusTerminal.setAdapter(adapterOnibusTerminal);
            textCaminhePontoDestino.setText("Caminhe do ponto "+ rota.getPontoDestino2().getNumeroPonto() +" até o seu destino!");
            etapaAguardandoTerminal.setVisibility(View.VISIBLE);
        } else {
            // Without a transfer the terminal card is skipped, so the last card is renumbered as
            // step 3 and the final walk starts from the first destination stop.
            numeroUltimaEtapa.setText("Etapa 3");
            textCaminhePontoDestino.setText("Caminhe do ponto "+ rota.getPontoDestino1().getNumeroPonto() +" até o seu destino!");
        }

        // Etapa 3 - sem trocar de ônibus/Etapa 4 - trocando de ônibus
        // Caminhar
        destino.setText("Caminhe até " + enderecoDestino);
        textDistanciaAndandoDestino.setText(distanciaDestino+" metros");
        textTempoAndandoDestino.setText(getTempoString(tempoDestino));
        // Same one-shot snapping of the dotted icon height to whole background tiles as for the
        // origin walk.
        icAndandoDestino.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams params = icAndandoDestino.getLayoutParams();
                params.height = Math.round(icAndandoDestino.getHeight()/(float) icAndandoDestino.getBackground().getIntrinsicHeight()) * icAndandoDestino.getBackground().getIntrinsicHeight();
                icAndandoDestino.setLayoutParams(params);
                icAndandoDestino.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Drawn here rather than in onMapReady, so the solid bus line goes on top of the dotted
        // walking paths already added.
        mostrarCaminhoOnibus();

        // Anchoring at 0.7 shows the panel over most of the screen while leaving part of the map
        // visible.
        painelEtapas.setAnchorPoint(0.7f);
        painelEtapas.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
        setClicks();
        abrirCameraOrigemDestino();
    }

    /**
     * Formats minutes for two-line labels. 75 gives "1 h", a newline, then "15 min"; 45 gives
     * "45", a newline, then "min". Hours come from integer division and minutes from the
     * remainder.
     */
    @NonNull
    private String getTempoString(long tempo) {
        String tempoString = "";
        if (tempo >= 60) {
            int horas = (int)tempo/60;
            tempoString += horas + " h" + "\n";
        }
        tempoString += (int)(tempo % 60);
        if (tempo >= 60) {
            tempoString += " min";
        } else {
            tempoString += "\nmin";
        }
        return tempoString;
    }

    /**
     * One listener serves all four step cards. While the panel is hidden or collapsed, a tap only
     * reopens it and reframes the full trip; when it is open, the panel collapses and the tapped
     * card decides what happens.
     */
    private void setClicks() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Abrir pannel se estiver fechado
                if (painelEtapas.getPanelState() != SlidingUpPanelLayout.PanelState.ANCHORED && painelEtapas.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
                    painelEtapas.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                    abrirCameraOrigemDestino();
                    return;
                }

                // Fechar e definir o ponto no mapa do click
                painelEtapas.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                // Walking cards move the camera to that walking leg; waiting cards open the
                // prediction screen for the stop pair of that bus leg.
                int id = v.getId();
                if (id == R.id.cardEtapaAndandoOrigem) {
                    abrirCamera(
                            new LatLng(latitudeOrigem, longitudeOrigem),
                            new LatLng(rota.getPontoOrigem().getLatitude(), rota.getPontoOrigem().getLongitude())
                    );
                } else if (id == R.id.cardEtapaAguardando1) {
                    Intent intent = new Intent(RotaActivity.this, PrevisoesRotaActivity.class);
                    intent.putExtra("pontoOrigem", rota.getPontoOrigem());
                    intent.putExtra("pontoDestino", rota.getPontoDestino1());
                    intent.putExtra("empresa", rota.getEmpresa());
                    startActivity(intent);
                } else if (id == R.id.cardEtapaAguardando2) {
                    Intent intent = new Intent(RotaActivity.this, PrevisoesRotaActivity.class);
                    intent.putExtra("pontoOrigem", rota.getPontoDestino1());
                    intent.putExtra("pontoDestino", rota.getPontoDestino2());
                    intent.putExtra("empresa", rota.getEmpresa());
                    startActivity(intent);
                } else if (id == R.id.cardEtapaAndandoDestino) {
                    // The final walk starts at the second destination stop when there is a
                    // transfer and at the first one otherwise, matching the route drawn by
                    // setRotasAndando.
                    if (!rota.isComTrocaOnibus()) {
                        abrirCamera(
                                new LatLng(rota.getPontoDestino1().getLatitude(), rota.getPontoDestino1().getLongitude()),
                                new LatLng(latitudeDestino, longitudeDestino)
                        );
                    } else {
                        abrirCamera(
                                new LatLng(rota.getPontoDestino2().getLatitude(), rota.getPontoDestino2().getLongitude()),
                                new LatLng(latitudeDestino, longitudeDestino)
                        );
                    }
                }
            }
        };
        etapaAndandoOrigem.setOnClickListener(clickListener);
        etapaAguardandoPonto.setOnClickListener(clickListener);
        etapaAguardandoTerminal.setOnClickListener(clickListener);
        etapaAndandoDestino.setOnClickListener(clickListener);

        btnCompartilhar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    private String getOnibusPossiveis() {
        String onibus = "";
        for (LinhaPrevisaoTranscol linhaPrevisaoTranscol : rota.getPrevisoesOD1()) {
            if (!onibus.isEmpty()) {
                onibus += " / ";
            }
            onibus += linhaPrevisaoTranscol.getIdentificadorLinha();
        }
        return onibus;
    }

    /**
     * Returns null when the second leg has no predictions, which setInfoCabecalho uses as the
     * no-transfer signal; otherwise joins the identifiers like getOnibusPossiveis.
     */
    private String getProximosOnibusPossiveis() {
        if (rota.getPrevisoesOD2() == null || rota.getPrevisoesOD2().isEmpty()) {
            return null;
        }
        String onibus = "";
        for (LinhaPrevisaoTranscol linhaPrevisaoTranscol : rota.getPrevisoesOD2()) {
            if (!onibus.isEmpty()) {
                onibus += " / ";
            }
            onibus += linhaPrevisaoTranscol.getIdentificadorLinha();
        }
        return onibus;
    }

    @Override
    protected void onDestroy() {
        // The client connected in onCreate goes with the screen.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }

    /**
     * Builds a client with only the location API and this activity as connection callback; connect
     * is called separately in onCreate.
     */
    public synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Verifica se o Google Play Services esta disponivel para o aplicativo
     *
     * @param mostrarErro boolean
     * @return boolean
     */
    protected boolean isGooglePlayServicesAvailable(boolean mostrarErro) {
        // Any result other than SUCCESS counts as unavailable, whether or not the error dialog is
        // shown.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (mostrarErro) {
                Dialog dialog = GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST);
                dialog.show();
            }
            return false;
        }
        return true;
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.d(TAG, "onConnected: ");

        // The map is requested only once; later connections after it is set do nothing here.
        if (map == null) {
            setupMap();
        }
    }

    /**
     * getMapAsync calls onMapReady back on this activity, which continues the setup chain.
     */
    public void setupMap() {
        mapaFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapa);
        mapaFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Log.d(TAG, "onMapReady: ");
        map = googleMap;

        // Configura os gestos/comportamento do mapa
        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setMyLocationButtonEnabled(true);
        // Tapping anywhere on the map collapses the panel so the map can be seen.
        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                painelEtapas.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });

        // Everything that draws on the map or moves the camera depends on map, so the rest of the
        // setup starts from here.
        setRotasAndando();
    }

    /**
     * Draws the walk from the origin to the first stop, then the walk from the last stop to the
     * destination, and finally fills the panel.
     */
    private void setRotasAndando() {
        Log.d(TAG, "setRotasAndando: ");
        // set rotas
        routeOrigem(
                new LatLng(latitudeOrigem, longitudeOrigem),
                new LatLng(rota.getPontoOrigem().getLatitude(), rota.getPontoOrigem().getLongitude()),
                rota.getPercursoOrigemAtePonto().getPontos()
        );
        // The last stop is the second destination stop when the trip has a transfer, otherwise the
        // first one.
        if (rota.isComTrocaOnibus()) {
            routeDestino(
                    new LatLng(rota.getPontoDestino2().getLatitude(), rota.getPontoDestino2().getLongitude()),
                    new LatLng(latitudeDestino, longitudeDestino),
                    rota.getPercursoPontoAteDestino().getPontos()
            );
        } else {
            routeDestino(
                    new LatLng(rota.getPontoDestino1().getLatitude(), rota.getPontoDestino1().getLongitude()),
                    new LatLng(latitudeDestino, longitudeDestino),
                    rota.getPercursoPontoAteDestino().getPontos()
            );
        }
        setInfoPainel();
    }

    /**
     * Frames any number of points with 120px padding and animates the camera there; it relies on
     * map having been set by onMapReady.
     */
    private void abrirCamera(LatLng... latLngs) {
        LatLngBounds.Builder builderCompleto = new LatLngBounds.Builder();
        for (LatLng latLng : latLngs) {
            builderCompleto = builderCompleto.include(latLng);
        }
        LatLngBounds bounds = builderCompleto.build();

        int height = mapaFragment.getView().getHeight();
        int width = mapaFragment.getView().getWidth();

        CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, 120);
        map.animateCamera(update);
    }

    /**
     * Frames the origin, the boarding stop, the first destination stop and, with a transfer, the
     * second destination stop; the final destination coordinates are not added to these bounds.
     */
    private void abrirCameraOrigemDestino() {
        Log.d(TAG, "abrirCameraOrigemDestino: ");
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder = builder.include(new LatLng(latitudeOrigem, longitudeOrigem));  // redundante
        LatLngBounds.Builder builderCompleto = builder.
                include(new LatLng(latitudeOrigem, longitudeOrigem)).
                include(new LatLng(rota.getPontoOrigem().getLatitude(), rota.getPontoOrigem().getLongitude())).
                include(new LatLng(rota.getPontoDestino1().getLatitude(), rota.getPontoDestino1().getLongitude()));
        if (rota.isComTrocaOnibus()) {
            builderCompleto = builderCompleto.include(new LatLng(rota.getPontoDestino2().getLatitude(), rota.getPontoDestino2().getLongitude()));
        }
        LatLngBounds bounds = builderCompleto.build();

        int height = mapaFragment.getView().getHeight();
        int width = mapaFragment.getView().getWidth();

        CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, 120);
        map.animateCamera(update);
    }

    /**
     * Draws the bus part as straight solid segments between stops, thinner than the dotted walking
     * paths, not following streets.
     */
    private void mostrarCaminhoOnibus() {
        Log.d(TAG, "mostrarCaminhoOnibus: ");
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.color(getResources().getColor(R.color.color_rotas));
        polylineOptions.width(7);
        // Points run from the boarding stop to the first destination stop and on to the second
        // destination stop when there is a transfer.
        polylineOptions.add(new LatLng(rota.getPontoOrigem().getLatitude(), rota.getPontoOrigem().getLongitude()),
                new LatLng(rota.getPontoDestino1().getLatitude(), rota.getPontoDestino1().getLongitude()));
        if (rota.isComTrocaOnibus()) {
            polylineOptions.add(new LatLng(rota.getPontoDestino2().getLatitude(), rota.getPontoDestino2().getLongitude()));
        }
        map.addPolyline(polylineOptions);

        // The transfer stop is marked only here; the trip's first and last stops already get
        // markers from routeOrigem and routeDestino.
        if (rota.isComTrocaOnibus()) {
            MarkerOptions options = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_detalheviagem_ponto))
                    .position(new LatLng(rota.getPontoDestino1().getLatitude(), rota.getPontoDestino1().getLongitude()));
            map.addMarker(options);
        }
    }

    /**
     * Draws the first walking leg and its two markers: the origin marker on the starting point and
     * the stop marker on the boarding stop.
     */
    public void routeOrigem(LatLng origem, LatLng destino, ArrayList<Localizacao> coordenadas) {
        Log.d(TAG, "routeOrigem: origem=" + origem.latitude + "," + origem.longitude + " / destino=" + destino.latitude + "," + destino.longitude);

        float[] distancia = new float[1];
        Location.distanceBetween(origem.latitude, origem.longitude, destino.latitude, destino.longitude, distancia);
        Log.d(TAG, "routeOrigem: distancia " + distancia[0]);
        // distanceBetween gives straight-line metres; a walk of 50m or less gets no dotted path,
        // but both markers are still added.
        if (distancia[0] > 50) {
            ArrayList<LatLng> caminho = new ArrayList<>();
            for (Localizacao coordenada : coordenadas) {
                caminho.add(new LatLng(coordenada.getLatitude(), coordenada.getLongitude()));
            }

            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.color(getResources().getColor(R.color.color_rotas));
            polylineOptions.width(12);
            polylineOptions.pattern(Arrays.<PatternItem>asList(new Dot(), new Gap(10)));
            polylineOptions.addAll(caminho);
            map.addPolyline(polylineOptions);
        }


        // Markers are added after the path so they draw above it.
        MarkerOptions optionOrigem = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_detalheviagem_maker))
                .position(origem);
        map.addMarker(optionOrigem);
        MarkerOptions option = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_detalheviagem_ponto))
                .position(destino);
        map.addMarker(option);
    }

    /**
     * Mirrors routeOrigem for the last walk, but here the end point is the user's destination, so
     * the endpoint marker goes on destino and the stop marker on origem.
     */
    public void routeDestino(LatLng origem, LatLng destino, ArrayList<Localizacao> coordenadas) {
        float[] distancia = new float[1];
        Location.distanceBetween(origem.latitude, origem.longitude, destino.latitude, destino.longitude, distancia);
        Log.d(TAG, "routeDestino: distancia " + distancia[0]);
        if (distancia[0] > 50) {
            ArrayList<LatLng> caminho = new ArrayList<>();
            for (Localizacao coordenada : coordenadas) {
                caminho.add(new LatLng(coordenada.getLatitude(), coordenada.getLongitude()));
            }

            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.color(getResources().getColor(R.color.color_rotas));
            polylineOptions.width(12);
            polylineOptions.pattern(Arrays.<PatternItem>asList(new Dot(), new Gap(10)));
            polylineOptions.addAll(caminho);
            map.addPolyline(polylineOptions);
        }

        // The endpoint icon marks the final destination, keeping the same icon meaning as the
        // origin walk.
        MarkerOptions optionOrigem = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_detalheviagem_maker))
                .position(destino);
        map.addMarker(optionOrigem);
        MarkerOptions option = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_detalheviagem_ponto))
                .position(origem);
        map.addMarker(option);
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    /**
     * Builds a prefilled email reporting a wrong route, with a free-text area followed by data the
     * user is asked not to edit.
     */
    private void enviarEmailErro() {
        String mensagem = "";
        String emailTo = "contato@app.example";
        mensagem = "Minha rota não foi encontrada corretamente.\nEscreva aqui mais detalhes: \n\n\n\n--------------------- Não escreva abaixo dessa linha. Essas são as informações necessárias para avaliarmos a rota encontrada e melhorar o algoritmo de busca. ---------------------\n\n";
        mensagem += "Origem: [" + latitudeOrigem + "," + longitudeOrigem + "] - " + enderecoOrigem + '\n';
        mensagem += "Destino: [" + latitudeDestino + "," + longitudeDestino + "] - " + enderecoDestino + "\n\n";
        // The whole route is serialized with Gson, so every field of Rota and its nested objects
        // ends up in the email body.
        mensagem += "Rota:\n" + new Gson().toJson(rota);

        // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps, while the
        // recipient goes in EXTRA_EMAIL.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailTo});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Meu Destino Vix - Como Chegar - Erro na Rota");
        intent.putExtra(Intent.EXTRA_TEXT, mensagem);
        // When no app can take the Intent, a toast is shown instead of starting an activity that
        // would fail.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(this, "Não foi possível enviar sua mensagem.", Toast.LENGTH_SHORT).show();
        }
    }

}
