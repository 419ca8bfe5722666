/*
 * Shows a bus line's departure timetable for its two departure points, using the company, line and
 * day-type period passed in the launching intent. It builds one tab per period the line has data
 * for, and selecting a tab stores that period and rebuilds both schedule lists through
 * configListasHorarios. The options menu refreshes the line from LinhaService, toggles and saves
 * the favourite flag, and opens the complaint and integration screens. When the app allows ads, an
 * adaptive banner is loaded. A failed load is retried twice on a short timer, and again whenever a
 * network becomes available while the activity is resumed. The lifecycle callbacks register and
 * release the network listener and the banner.
 */
package br.com.pritedor.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pritedor.adapters.HorarioAdapter;
import br.com.pritedor.adapters.ItinerarioAdapter;
import br.com.pritedor.model.Empresa;
import br.com.pritedor.model.Epoca;
import br.com.pritedor.model.PriteDorCallback;
import br.com.pritedor.model.PriteDorError;
import br.com.pritedor.model.TipoPartida;
import br.com.pritedor.service.LinhaService;
import br.com.pritedor.utils.AlertMessages;
import br.com.pritedor.utils.ToastMessage;
import br.com.pritedor.utils.Util;
import br.com.pritedor.utils.UtilDB;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pritedor.dao.Linha;

import java.util.Calendar;
import java.util.List;

public class HorarioActivity extends AppCompatActivity {

    private Toolbar toolbar;

    private TabLayout tabsEpocas;
    private ImageView imageViewToolbar;
    private AdView adViewBanner;
    private Empresa empresa;
    private Epoca epoca;
    private Linha linha;
    private FirebaseAnalytics mFirebaseAnalytics;
    private LinhaService linhaService;
    private LinearLayout layoutP1;
    private LinearLayout layoutP2;

    private Button itinerarioP1;
    private Button itinerarioP2;

    private LinearLayout adLayoutBanner;

    private RecyclerView recyclerP1;
    private RecyclerView.LayoutManager mLayoutManagerP1;
    private RecyclerView recyclerP2;
    private RecyclerView.LayoutManager mLayoutManagerP2;
    private HorarioAdapter mAdapterRecycler1;
    private HorarioAdapter mAdapterRecycler2;
    private TextView mTxtLastUpdate;
    private ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Tracks whether networkCallback is currently registered, so onResume never registers it twice
     * and onPause or onDestroy unregister only what was registered.
     */
    private boolean networkCallbackRegistered;
    /**
     * The single pending timed retry posted on adLayoutBanner; it is kept so a newer retry, a
     * network-triggered load or onDestroy can cancel it.
     */
    private Runnable adRetryRunnable;
    /**
     * Number of timed retries used since the last successful load or network-triggered reset; it
     * also indexes AD_RETRY_DELAYS_MS.
     */
    private int adRetryAttempts;
    /**
     * Set by a failed banner load and cleared by a successful one; the network callback only
     * reloads while it is true.
     */
    private boolean shouldRetryOnNetworkAvailable;

    private static final String PROD_BANNER_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String TEST_BANNER_AD_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";
    /**
     * Delay before each timed retry, in order: the first failure waits 500 ms and the second waits
     * 1500 ms.
     */
    private static final long[] AD_RETRY_DELAYS_MS = {500L, 1500L};
    /**
     * Equals the delay table length (2), so scheduleAdRetry never reads past the array.
     */
    private static final int MAX_AD_RETRY_ATTEMPTS = AD_RETRY_DELAYS_MS.length;
    private static final String ADS_LOG_TAG = "AdsHorarioActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horario);

        // The ad is set up before the rest of the screen, and its result does not depend on the
        // intent extras.
        setupAd();

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        configToolbar(toolbar);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The intent must carry all three extras. empresa and linha are dereferenced below without
        // null checks.
        empresa = (Empresa) getIntent().getSerializableExtra("empresa");
        linha = (Linha) getIntent().getSerializableExtra("linha");
        epoca = (Epoca) getIntent().getSerializableExtra("epoca");
        Log.d("HorarioActivity", "onCreate: linha " + linha);

        // The service is bound to this company and is used later only by the refresh menu action.
        linhaService = new LinhaService(getApplicationContext(), empresa);

        // Only the part before the route description is shown. For example, "CENTRO VIA PRAIA" is
        // split on "VIA " into "CENTRO " and "PRAIA", and "CENTRO " is capitalized and displayed.
        if (linha.getP1_nome().contains(" VIA ")) {
            String[] part1 = linha.getP1_nome().split("VIA ");
            ((TextView) findViewById(R.id.textViewPartida1)).setText(Util.myCapitalize(part1[0]));
        } else
            ((TextView) findViewById(R.id.textViewPartida1)).setText(Util.myCapitalize(linha.getP1_nome()));
        if (linha.getP2_nome().contains(" VIA ")) {
            String[] part1 = linha.getP2_nome().split("VIA ");
            ((TextView) findViewById(R.id.textViewPartida2)).setText(Util.myCapitalize(part1[0]));
        } else
            ((TextView) findViewById(R.id.textViewPartida2)).setText(Util.myCapitalize(linha.getP2_nome()));

        // These views must be looked up before any tab is added, because adding the first tab
        // fires the selection listener, which calls configListasHorarios and uses them.
        mTxtLastUpdate = findViewById(R.id.txtLastUpdate);
        recyclerP1 = (RecyclerView) findViewById(R.id.recyclerHorariosP1);
        recyclerP2 = (RecyclerView) findViewById(R.id.recyclerHorariosP2);

        layoutP1 = (LinearLayout) findViewById(R.id.layoutPartida1);
        layoutP2 = (LinearLayout) findViewById(R.id.layoutPartida2);

        imageViewToolbar = (ImageView) findViewById(R.id.imageViewToolbar);

        // For ceturb, a line code starting with '0' picks one banner and any other code picks the
        // other. The status bar colour below follows the same rule, so the two checks must stay
        // in step.
        if (empresa.getNomeConsulta().equals("ceturb")) {
            if (linha.getCod().charAt(0) == '0')
                imageViewToolbar.setImageDrawable(getResources().getDrawable(R.drawable.bg_topo_ceturb));
            else
                imageViewToolbar.setImageDrawable(getResources().getDrawable(R.drawable.bg_topo_seletivo));
        } else {
            imageViewToolbar.setImageDrawable(getResources().getDrawable(empresa.getBackground()));
        }


        // setStatusBarColor only takes effect when the window draws the system bar backgrounds and
        // the translucent status flag is off, so both flags are set first.
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (empresa.getNomeConsulta().equals("ceturb")) {
            if (linha.getCod().charAt(0) == '0')
                window.setStatusBarColor(this.getResources().getColor(R.color.color_transcol_dark));
            else
                window.setStatusBarColor(this.getResources().getColor(R.color.color_seletivo_dark));
        } else {
            window.setStatusBarColor(this.getResources().getColor(empresa.getDarkColor()));
        }

        tabsEpocas = (TabLayout) findViewById(R.id.tabsEpoca);

        // The listener is attached before the tabs are created. TabLayout selects the first tab
        // added to an empty layout, so the initial period comes from the first available tab, not
        // only from the intent extra. Matching is done on the tab text, so each label must stay
        // equal to its string resource.
        tabsEpocas.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                if (tab.getText().equals(getString(R.string.dias_uteis))) {
                    setEpoca(Epoca.DIAS_UTEIS);
                    configListasHorarios();
                } else if (tab.getText().equals(getString(R.string.sabado))) {
                    setEpoca(Epoca.SABADOS);
                    configListasHorarios();
                } else if (tab.getText().equals(getString(R.string.domingo_feriado))) {
                    setEpoca(Epoca.DOMINGOS_E_FERIADOS);
                    configListasHorarios();
                } else if (tab.getText().equals(getString(R.string.atipicos))) {
                    setEpoca(Epoca.ATIPICOS_ENTRE_FERIADOS);
                    configListasHorarios();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Indices follow the tab order: 0 weekdays, 1 Saturday, 2 Sundays and holidays, 3 atypical
        // days. Saturday selects the Saturday tab and Sunday the Sunday tab.
        boolean[] disponibilidade = linha.disponibilidades();
        // The returned value is compared with the Calendar day constants below.
        int diaSemana = Util.getDiaDaSemana();

        if (disponibilidade[0]) {
            TabLayout.Tab tab1 = tabsEpocas.newTab().setText(getString(R.string.dias_uteis));
            tabsEpocas.addTab(tab1);
        }

        if (disponibilidade[1]) {

            TabLayout.Tab tab2 = tabsEpocas.newTab().setText(getString(R.string.sabado));
            tabsEpocas.addTab(tab2);

            //select sabado
            if (diaSemana==Calendar.SATURDAY) {
                // The tab just added is always the last one. For example, with weekday and
                // Saturday data the count is 2, so index 1 is the Saturday tab.
                TabLayout.Tab tabcSabado = tabsEpocas.getTabAt(tabsEpocas.getTabCount() - 1);
                tabcSabado.select();
            }
        }

        if (disponibilidade[2]) {

            TabLayout.Tab tab3 = tabsEpocas.newTab().setText(getString(R.string.domingo_feriado));
            tabsEpocas.addTab(tab3);

            //select domingo
            if (diaSemana==Calendar.SUNDAY) {
                TabLayout.Tab tabcDomingo = tabsEpocas.getTabAt(tabsEpocas.getTabCount() - 1);
                tabcDomingo.select();
            }
        }

        if (disponibilidade[3]) {
            tabsEpocas.addTab(tabsEpocas.newTab().setText(getString(R.string.atipicos)));
        }

        // Only the case with all four periods present (count 4) switches to scrollable tabs; one
        // to three tabs fill the width.
        if (tabsEpocas.getTabCount() > 3) {
            tabsEpocas.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabsEpocas.setTabGravity(TabLayout.GRAVITY_FILL);
        }

        itinerarioP1 = (Button) findViewById(R.id.btn_itinerario1);

        // The button is hidden when there is no itinerary, but its listener below repeats the same
        // check.
        if (linha.getP1Itinerario() == null || linha.getP1Itinerario().size() <= 0) {
            itinerarioP1.setVisibility(View.GONE);
        }

        itinerarioP1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (linha.getP1Itinerario() != null && linha.getP1Itinerario().size() > 0) {

                    // Each click builds a new dialog with a freshly inflated view, so no dialog
                    // state carries over between clicks.
                    final AlertDialog.Builder dialog = new AlertDialog.Builder(HorarioActivity.this);

                    LayoutInflater inflater = getLayoutInflater();
                    View dialogView = inflater.inflate(R.layout.dialog_itinerario, null);

                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "visualizou itinerario");
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "itinerario fixo");
                    // Each opening of an itinerary dialog is logged to Firebase Analytics as a
                    // select-content event.
                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                    dialog.setPositiveButton("Fechar", null);

                    final AlertDialog dialogFinal = dialog.create();
                    // AlertDialog creates its buttons only when shown, so the positive button is
                    // recoloured in the show listener rather than right after create().
                    dialogFinal.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            dialogFinal.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.color_transcol));
                        }
                    });

                    ListView listView = (ListView) dialogView.findViewById(R.id.listViewItinerario);
                    TextView txtPartida = (TextView) dialogView.findViewById(R.id.txtPartida);

                    List<String> p1Itinerario = linha.getP1Itinerario();

                    // The header shows the first stop of the itinerary as the departure point.
                    txtPartida.setText("Saída: " + Util.myCapitalize(p1Itinerario.get(0)));

                    if (p1Itinerario.size() > 0) {

                        final ItinerarioAdapter adapterItinerario = new ItinerarioAdapter(HorarioActivity.this, p1Itinerario);
                        listView.setAdapter(adapterItinerario);
                    }

                    // The inflated view is attached after create(), and before show() so it is
                    // part of the displayed dialog.
                    dialogFinal.setView(dialogView);

                    dialogFinal.show();

                }
            }
        });

        itinerarioP2 = (Button) findViewById(R.id.btn_itinerario2);

        if (linha.getP2Itinerario() == null || linha.getP2Itinerario().size() <= 0) {
            itinerarioP2.setVisibility(View.GONE);
        }

        itinerarioP2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (linha.getP2Itinerario() != null && linha.getP2Itinerario().size() > 0) {

                    // Same flow as the first departure's dialog, but using the second departure's
                    // itinerary.
                    final AlertDialog.Builder dialog = new AlertDialog.Builder(HorarioActivity.this);

                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "visualizou itinerario");
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "itinerario fixo");
                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                    LayoutInflater inflater = getLayoutInflater();
                    View dialogView = inflater.inflate(R.layout.dialog_itinerario, null);

                    dialog.setPositiveButton("Fechar", null);

                    final AlertDialog dialogFinal = dialog.create();
                    dialogFinal.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            dialogFinal.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.color_transcol));
                        }
                    });

                    ListView listView = (ListView) dialogView.findViewById(R.id.listViewItinerario);
                    TextView txtPartida = (TextView) dialogView.findViewById(R.id.txtPartida);

                    List<String> p2Itinerario = linha.getP2Itinerario();

                    txtPartida.setText("Saída: " + Util.myCapitalize(p2Itinerario.get(0)));

                    if (p2Itinerario.size() > 0) {

                        final ItinerarioAdapter adapterItinerario = new ItinerarioAdapter(HorarioActivity.this, p2Itinerario);
                        listView.setAdapter(adapterItinerario);
                    }

                    dialogFinal.setView(dialogView);

                    dialogFinal.show();

                }
            }
        });

        // Called again after the tabs exist, so the lists reflect whichever period ended up
        // selected. If the line has no period tabs, the epoca from the intent is used.
        configListasHorarios();

        // Requires configToolbar to have installed the toolbar as the action bar; otherwise
        // getSupportActionBar returns null here.
        getSupportActionBar().setTitle(linha.getCod());
    }

    private void setupAd() {
        PriteDorApp app = (PriteDorApp) getApplication();
        // When this returns false, adViewBanner and adLayoutBanner stay null, and every other ad
        // method returns early on those null checks.
        boolean deveExibirAd = PriteDorApp.verificaSeExibeAds();

        if (deveExibirAd) {
            adLayoutBanner = findViewById(R.id.ad_layout);
            // The retry count restarts for each new banner.
            adRetryAttempts = 0;

            adViewBanner = new AdView(this);
            // The size is fixed once from the screen width at creation time.
            adViewBanner.setAdSize(getAdSize());
            adViewBanner.setAdUnitId(getBannerAdUnitId());
            adViewBanner.setOnPaidEventListener(this::logAdPaidEvent);
            // Success and failure drive the retry state machine. A success resets the counters,
            // and a failure arms both the timed retry and the retry on network availability.
            adViewBanner.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adRetryAttempts = 0;
                    shouldRetryOnNetworkAvailable = false;
                    logAdLoadSuccess();
                    if (adLayoutBanner != null && adViewBanner != null) {
                        // Clearing the container first means repeated successful loads never add
                        // the same view twice.
                        adLayoutBanner.removeAllViews();
                        adLayoutBanner.addView(adViewBanner);
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    shouldRetryOnNetworkAvailable = true;
                    logAdLoadFailure(adError);
                    scheduleAdRetry();
                }
            });

            loadBannerAd();
        }
    }

    private void loadBannerAd() {
        if (adViewBanner == null) {
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        // The same AdView is reused for every attempt, so retries reload it in place.
        adViewBanner.loadAd(adRequest);
    }

    private void scheduleAdRetry() {
        if (adViewBanner == null || adLayoutBanner == null) {
            return;
        }

        // After two timed retries no more are scheduled; only onAdLoaded or the network callback
        // resets the count.
        if (adRetryAttempts >= MAX_AD_RETRY_ATTEMPTS) {
            return;
        }

        // The delay is read before incrementing. The first failure uses index 0 (500 ms) and the
        // second uses index 1 (1500 ms).
        long delay = AD_RETRY_DELAYS_MS[adRetryAttempts];
        adRetryAttempts++;

        // Cancelling the earlier runnable keeps at most one timed retry pending.
        if (adRetryRunnable != null) {
            adLayoutBanner.removeCallbacks(adRetryRunnable);
        }

        adRetryRunnable = () -> {
            // The runnable runs later on the main thread, so it re-checks that the activity is
            // still alive and the banner still exists.
            if (isFinishing() || isDestroyed() || adViewBanner == null) {
                return;
            }
            loadBannerAd();
        };

        // Posting through the banner container lets removeCallbacks on the same view cancel it
        // later.
        adLayoutBanner.postDelayed(adRetryRunnable, delay);
    }

    private void registerNetworkCallbackIfNeeded() {
        // Registering the same callback object twice makes ConnectivityManager throw, so this flag
        // guards against repeated onResume calls.
        if (networkCallbackRegistered) {
            return;
        }

        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        if (connectivityManager == null) {
            return;
        }

        // The callback object is created once and reused across pause/resume cycles.
        if (networkCallback == null) {
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    // Networks becoming available are ignored unless the last load failed.
                    if (!shouldRetryOnNetworkAvailable) {
                        return;
                    }

                    // ConnectivityManager delivers callbacks on its own thread, so the ad work is
                    // moved to the UI thread.
                    runOnUiThread(() -> {
                        if (isFinishing() || isDestroyed() || adViewBanner == null) {
                            return;
                        }

                        if (adLayoutBanner != null && adRetryRunnable != null) {
                            adLayoutBanner.removeCallbacks(adRetryRunnable);
                            adRetryRunnable = null;
                        }

                        // A new network gives the banner a fresh set of two timed retries if this
                        // load fails too.
                        adRetryAttempts = 0;
                        Log.i(ADS_LOG_TAG, "retry_on_network_available_triggered");
                        loadBannerAd();
                    });
                }
            };
        }

        // Only networks with internet capability trigger the callback. If a network is already up
        // when registering, onAvailable is delivered for it, so a pending failure is retried right
        // away on resume.
        try {
            NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();
            connectivityManager.registerNetworkCallback(request, networkCallback);
            networkCallbackRegistered = true;
        } catch (Exception e) {
            Log.w(ADS_LOG_TAG, "Falha ao registrar callback de conectividade", e);
        }
    }

    private void unregisterNetworkCallback() {
        if (!networkCallbackRegistered || connectivityManager == null || networkCallback == null) {
            return;
        }

        try {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        } catch (Exception e) {
            Log.w(ADS_LOG_TAG, "Falha ao remover callback de conectividade", e);
        } finally {
            // The flag is cleared even if unregistering threw, so the next onResume can register
            // again.
            networkCallbackRegistered = false;
        }
    }

    private String getBannerAdUnitId() {
        return PROD_BANNER_AD_UNIT_ID;
    }

    private void logAdLoadSuccess() {
        if (adViewBanner == null) {
            return;
        }
        ResponseInfo info = adViewBanner.getResponseInfo();
        // Either value may be missing from a load, so both fall back to placeholder text.
        String response = info != null ? info.toString() : "null";
        String adapter = info != null ? info.getMediationAdapterClassName() : "unknown";
        Log.d(ADS_LOG_TAG, "onAdLoaded adapter=" + adapter + " responseInfo=" + response);
    }

    private void logAdLoadFailure(LoadAdError error) {
        if (error == null) {
            Log.w(ADS_LOG_TAG, "onAdFailedToLoad error=null");
            return;
        }

        ResponseInfo info = error.getResponseInfo();
        String response = info != null ? info.toString() : "null";
        String adapter = info != null ? info.getMediationAdapterClassName() : "unknown";

        // Logs the error code, domain, message and mediation adapter of each failure.
        Log.w(ADS_LOG_TAG,
            "onAdFailedToLoad code=" + error.getCode()
                + " domain=" + error.getDomain()
                + " message=" + error.getMessage()
                + " adapter=" + adapter
                + " responseInfo=" + response);
    }

    private void logAdPaidEvent(AdValue adValue) {
        if (adValue == null) {
            Log.w(ADS_LOG_TAG, "onPaidEvent adValue=null");
            return;
        }

        // The paid event value is reported in micros of the given currency.
        Log.i(ADS_LOG_TAG,
            "onPaidEvent valueMicros=" + adValue.getValueMicros()
                + " currencyCode=" + adValue.getCurrencyCode()
                + " precisionType=" + adValue.getPrecisionType());
    }

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        int adWidthPixels = outMetrics.widthPixels;

        float density = outMetrics.density;
        // The width is converted from pixels to density-independent units. For example, 1080 px at
        // density 3.0 gives 360.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Rebuilds both lists from the current linha and epoca, and is called on every tab change and
     * after a refresh. A departure whose list is null, empty or starts with an empty entry has its
     * section hidden; any other has it shown again.
     */
    protected void configListasHorarios() {

        final List<String> horariosP1 = linha.getHorarios(TipoPartida.PARTIDA1, epoca);
        // The sync label is refreshed on every rebuild, so it also updates after a successful
        // refresh from the menu.
        mTxtLastUpdate.setText("Última sincronização: " + LinhaService.getLastUpdateLinha(linha));

        // Initialize a new instance of LinearLayoutManager
        mLayoutManagerP1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerP1.setLayoutManager(mLayoutManagerP1);

        mLayoutManagerP2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerP2.setLayoutManager(mLayoutManagerP2);

        // Each departure is checked separately, so one section can be hidden while the other is
        // shown.
        if (horariosP1 == null || horariosP1.size() < 1 || horariosP1.get(0) == null || horariosP1.get(0).isEmpty()) {
            layoutP1.setVisibility(View.GONE);

        } else {

            layoutP1.setVisibility(View.VISIBLE);
            mAdapterRecycler1 = new HorarioAdapter(getApplicationContext(), horariosP1);
            recyclerP1.setAdapter(mAdapterRecycler1);
            mAdapterRecycler1.setOnItemClickListener(new HorarioAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    // The list is captured as final, so a click always refers to the list this
                    // adapter was built from.
                    String horario = horariosP1.get(position);
                    // Only entries longer than five characters carry a marker. The sixth character
                    // is the key into the observations map; for example, "06:30A" looks up "A".
                    // Without a map, the line's full observations text is shown instead.
                    if (horario.trim().length()>5) {
                        if (linha.getObservacoesMap() != null) {
                            String obs = linha.getObservacoesMap().get(horario.trim().charAt(5) + "");
                            AlertMessages.showObservacoes(HorarioActivity.this, obs);
                        } else {
                            AlertMessages.showObservacoes(HorarioActivity.this, linha.getObservacoes());
                        }
                    }
                }
            });

            // The list is scrolled to the index the helper returns for the current time, so the
            // nearest departure is visible.
            int i = Util.getIndexAproximateHour(mAdapterRecycler1.getLista());
            mLayoutManagerP1.scrollToPosition(i);
        }

        final List<String> horariosP2 = linha.getHorarios(TipoPartida.PARTIDA2, epoca);

        if (horariosP2 == null || horariosP2.size() < 1 || horariosP2.get(0) == null || horariosP2.get(0).isEmpty()) {
            layoutP2.setVisibility(View.GONE);
        } else {

            layoutP2.setVisibility(View.VISIBLE);
            mAdapterRecycler2 = new HorarioAdapter(this, horariosP2);
            recyclerP2.setAdapter(mAdapterRecycler2);
            mAdapterRecycler2.setOnItemClickListener(new HorarioAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    // Same lookup as the first departure: the sixth character of the trimmed time
                    // selects the observation.
                    String horario = horariosP2.get(position);
                    if (horario.trim().length()>5) {
                        if (linha.getObservacoesMap() != null) {
                            String obs = linha.getObservacoesMap().get(horario.trim().charAt(5) + "");
                            AlertMessages.showObservacoes(HorarioActivity.this, obs);
                        } else {
                            AlertMessages.showObservacoes(HorarioActivity.this, linha.getObservacoes());
                        }
                    }
                }
            });

            int i = Util.getIndexAproximateHour(mAdapterRecycler2.getLista());
            mLayoutManagerP2.scrollToPosition(i);
        }
    }

    public void setEpoca(Epoca epoca) {
        // Only stores the period; the tab listener calls configListasHorarios right after.
        this.epoca = epoca;
    }

    public void setLinha(Linha linha) {
        // Does not rebuild the lists; callers must call configListasHorarios afterwards.
        this.linha = linha;
    }

    private void configToolbar(Toolbar toolbar) {
        // The toolbar must be installed before any getSupportActionBar call, including the one
        // that sets the title in onCreate.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_linha, menu);

        // The icon reflects the favourite state at the time the menu is built; later toggles
        // update the item directly in onOptionsItemSelected.
        if (linha.getFavorito() == false) {
            menu.findItem(R.id.menu_item_favoritar).setIcon(R.drawable.ic_favorito_off);
        } else {
            menu.findItem(R.id.menu_item_favoritar).setIcon(R.drawable.ic_favorito);
        }

        // The integration entry is shown only for the company whose query name matches the same
        // special case used for the banner.
        if (empresa.getNomeConsulta().equals("ceturb")) {
            menu.findItem(R.id.menu_item_integracao).setVisible(true);
        } else {
            menu.findItem(R.id.menu_item_integracao).setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_item_atualizar){
            // The callback replaces the line and rebuilds the lists. A null result means the
            // server had no changes, and the current line is kept.
            linhaService.baixarLinhaCompleta(linha.getCod(), new PriteDorCallback<Linha>() {

                @Override
                public void success(Linha result, String urlConsultada) {

                    if (getApplicationContext() != null) {
                        if (result != null) {

                            // The favourite flag belongs to the local copy, so it is copied onto
                            // the downloaded line and saved through the company DAO before the
                            // line is replaced.
                            if (linha != null && linha.getFavorito()==true && empresa != null) {
                                result.setFavorito(true);
                                empresa.startDao(HorarioActivity.this).update(result);
                                UtilDB.finishDB();
                            }
                            linha = result;
                            configListasHorarios();
                            ToastMessage.showToastGeneric(getApplicationContext(), linha.getCod() + " - " + getString(R.string.aviso_linha_atualizada_sucesso));
                        } else {
                            ToastMessage.showToastGeneric(getApplicationContext(), getString(R.string.aviso_linha_sem_mudancas) + " " + linha.getCod());
                        }
                    }
                }

                @Override
                public void failure(PriteDorError error) {
                    if (getApplicationContext() != null) {
                        // A non-null error is reported as a connectivity problem, and a null one
                        // as the server being unavailable.
                        if (error != null) {
                            ToastMessage.showToastInternetFail(getApplicationContext());
                        } else {
                            ToastMessage.showToastGeneric(getApplicationContext(), getString(R.string.aviso_servidor_indisponivel_2));
                        }
                    }
                }
            });

            return true;

        } else if ( id == R.id.menu_item_favoritar ){

            // Either branch flips the flag, swaps the icon and saves the line through the DAO,
            // then closes the database.
            if (linha.getFavorito() == true){
                linha.setFavorito(false);
                item.setIcon(R.drawable.ic_favorito_off);
                Toast.makeText(getBaseContext(), "Você removeu essa linha dos favoritos", Toast.LENGTH_SHORT).show();
                empresa.startDao(this).update(linha);
                UtilDB.finishDB();

            }else{
                linha.setFavorito(true);
                item.setIcon(R.drawable.ic_favorito);
                Toast.makeText(getBaseContext(), "Você adicionou essa linha aos favoritos", Toast.LENGTH_SHORT).show();
                empresa.startDao(this).update(linha);
                UtilDB.finishDB();
            }

            return true;

        } else if (id == R.id.action_reclamacao) {
            // The complaint screen opens only when internet access is available; otherwise a toast
            // explains why.
            if (Util.existeAcessoInternet(this)) {
                Intent intent = new Intent(this, FacaReclamacaoActivity.class);
                startActivity(intent);
            } else {
                Toast.makeText(getApplicationContext(), "Sem conexão com a internet",
                    Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.menu_item_integracao) {
            Intent intent = new Intent(this, IntegracaoTemporalActivity.class);
            startActivity(intent);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The network listener exists only while the activity is resumed, matching the unregister
        // in onPause.
        registerNetworkCallbackIfNeeded();
        if (adViewBanner != null) {
            adViewBanner.resume();
        }
    }

    @Override
    protected void onPause() {
        // Unregistering first stops network events from starting a load while the banner is
        // paused.
        unregisterNetworkCallback();
        if (adViewBanner != null) {
            adViewBanner.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs in order: the listener is removed, the pending retry is cancelled, then the
        // banner is destroyed. Nulling the fields makes any late callback stop at its null checks.
        unregisterNetworkCallback();

        if (adLayoutBanner != null && adRetryRunnable != null) {
            adLayoutBanner.removeCallbacks(adRetryRunnable);
            adRetryRunnable = null;
        }

        if (adViewBanner != null) {
            adViewBanner.destroy();
            adViewBanner = null;
        }

        adLayoutBanner = null;
        adRetryAttempts = 0;
        // Clearing the flag stops any network event still in flight from reloading.
        shouldRetryOnNetworkAvailable = false;

        super.onDestroy();
    }
}
