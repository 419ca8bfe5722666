/*
 * Shows the lines of one Empresa in a list, lets the user narrow them with a group spinner and a
 * search box, and opens the schedule screen for a chosen line, downloading the line first when it
 * has no offline copy. Lines arrive from LinhaService through obterLinhasCallback into mLinhas.
 * configAdapter, filterSpinner and filterSearch then rebuild mFilteredList, which is the list the
 * LinhasAdapter shows and the one its click positions index. The fragment also hosts an adaptive
 * banner ad with a bounded number of delayed retries, plus a connectivity callback that reloads
 * the ad once a network appears. The callback is registered in onResume and removed in onPause and
 * onDestroyView.
 */
package br.com.pritedor.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pritedor.activity.DetalheInfoEmpresaActivity;
import br.com.pritedor.activity.FacaReclamacaoActivity;
import br.com.pritedor.activity.HorarioActivity;
import br.com.pritedor.activity.IntegracaoTemporalActivity;
import br.com.pritedor.activity.PriteDorApp;
import br.com.pritedor.activity.R;
import br.com.pritedor.adapters.LinhasAdapter;
import br.com.pritedor.model.Empresa;
import br.com.pritedor.model.PriteDorCallback;
import br.com.pritedor.model.PriteDorError;
import br.com.pritedor.service.LinhaService;
import br.com.pritedor.utils.AlertMessages;
import br.com.pritedor.utils.ToastMessage;
import br.com.pritedor.utils.Util;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.pritedor.dao.Linha;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fragment que busca as linhas de uma empresa especifica.
 */

public class LinhasFragment extends Fragment implements
        AdapterView.OnItemSelectedListener,
        SearchView.OnQueryTextListener {
    /**
     * Bundle key for the layout manager's scroll state, written in onSaveInstanceState and read
     * back in onViewStateRestored.
     */
    private static final String LIST_STATE_KEY = "key da lista linhas fragment";
    private static final String PROD_BANNER_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private static final String TEST_BANNER_AD_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";
    private static final String ADS_LOG_TAG = "AdsLinhasFragment";
    /**
     * Delay before each ad retry, indexed by adRetryAttempts; the array length is the retry limit,
     * so a failed load is retried after 500 ms, then after 1500 ms, and a third failure schedules
     * nothing more.
     */
    private static final long[] AD_RETRY_DELAYS_MS = {500, 1500};
    private static final int MAX_AD_RETRY_ATTEMPTS = AD_RETRY_DELAYS_MS.length;

    private AdView adViewBanner;
    private LinearLayout adLayoutBanner;
    private ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback networkCallback;
    private Runnable adRetryRunnable;
    /**
     * Counts delayed retries scheduled since the last successful load; reset on success, on
     * network return and in onDestroyView.
     */
    private int adRetryAttempts = 0;
    /**
     * Set when a load fails and cleared on success or view teardown; the network callback reloads
     * the ad only while this is true.
     */
    private boolean shouldRetryOnNetworkAvailable = false;
    /**
     * Keeps registerNetworkCallbackIfNeeded and unregisterNetworkCallback from acting twice in a
     * row.
     */
    private boolean networkCallbackRegistered = false;

    private Spinner mSpinner;
    protected LinhasAdapter mAdapter;
    /**
     * mLinhas holds the whole list from the last successful fetch; mFilteredList holds the spinner
     * and search result that the adapter displays, and the filters mutate it in place.
     */
    private List<Linha> mLinhas, mFilteredList;
    private RecyclerView.LayoutManager mLayoutManager;
    private Parcelable state;
    private Empresa mEmpresa;
    /**
     * Spinner position currently applied; it is persisted per empresa under "tipoLista" plus the
     * empresa's nomeConsulta.
     */
    private int mTipoLista = 0;
    private SearchView mSearchView;
    /**
     * Loading dialogs bound to the activity that was current when the view was built.
     */
    private MaterialDialog dialogDownloadTodasLinhas, dialogBaixandoLinha, dialogAtualizacao;

    private LinhaService mLinhaService;

    //obrigatório existir um construtor vazio (padrão)
    public LinhasFragment() {
    }

    /**
     * Stores the Empresa as a serializable argument under "empresa", the key that onCreate reads
     * back, so the value travels with the fragment's arguments when it is recreated.
     */
    public static LinhasFragment newInstance(Empresa empresa) {
        LinhasFragment fragment = new LinhasFragment();
        Bundle argumentos = new Bundle();
        argumentos.putSerializable("empresa", empresa);
        fragment.setArguments(argumentos);
        return fragment;
    }

    /**
     * Shared by onResume and the retry button, so both fetch paths update the screen the same way.
     */
    PriteDorCallback<List<Linha>> obterLinhasCallback;

    protected TextView carregandoTV;
    protected LinearLayout carregandoLayout;
    protected ProgressBar progressBar;
    protected Button botaoTentarNovamente;
    protected ConstraintLayout linhasLayout;

    protected RecyclerView recyclerViewLinhas;
    protected SharedPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("log123", "onCreate linhasFragment");

        // On success the new list replaces mLinhas and configAdapter reapplies the saved filter;
        // only the full-download dialog needs dismissing here.
        obterLinhasCallback = new PriteDorCallback<List<Linha>>() {
            @Override
            public void success(List<Linha> listLinha, String msg) {
                mLinhas = listLinha;

                configAdapter();

                if (dialogDownloadTodasLinhas != null && dialogDownloadTodasLinhas.isShowing()) {
                    dialogDownloadTodasLinhas.dismiss();
                }
            }

            @Override
            public void failure(PriteDorError e) {
                if (dialogAtualizacao != null && dialogAtualizacao.isShowing()) {
                    dialogAtualizacao.dismiss();
                }

                if (dialogBaixandoLinha != null && dialogBaixandoLinha.isShowing()) {
                    dialogBaixandoLinha.dismiss();
                }

                if (dialogDownloadTodasLinhas != null && dialogDownloadTodasLinhas.isShowing()) {
                    dialogDownloadTodasLinhas.dismiss();
                }

                // The retry button and loading area reappear only when nothing has been loaded
                // yet, so a failed refresh leaves an already shown list in place.
                if (mLinhas == null || mLinhas.isEmpty()) {
                    botaoTentarNovamente.setVisibility(View.VISIBLE);
                    carregandoLayout.setVisibility(View.VISIBLE);
                } else {
                    botaoTentarNovamente.setVisibility(View.GONE);
                    carregandoLayout.setVisibility(View.GONE);
                }
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        };

        // mEmpresa stays null without arguments, and onActivityCreated and configAdapter
        // dereference it, so the fragment needs an Empresa before its view is set up.
        if (getArguments() != null) {
            mEmpresa = (Empresa) getArguments().getSerializable("empresa");
        }
        // Created before setupRecycler hands it to the adapter, so the adapter starts with an
        // empty list rather than null.
        mFilteredList = new ArrayList<>();

        // The service is built once with whatever Empresa is known at this point.
        mLinhaService = new LinhaService(getActivity(), mEmpresa);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("log123", "onCreateView linhasFragment");
        setHasOptionsMenu(true);
        // Retaining the instance keeps fields such as mLinhas and state across configuration
        // changes, while views and dialogs are rebuilt with the new activity.
        setRetainInstance(true);

        // The dialogs belong to the current activity, so they are built again with each view.
        dialogBaixandoLinha = AlertMessages.buscandoLinha(getActivity());
        dialogBaixandoLinha.setCancelable(true);

        dialogDownloadTodasLinhas = AlertMessages.buscandoLinhasCompletas(getActivity());
        dialogDownloadTodasLinhas.setCancelable(true);

        dialogAtualizacao = AlertMessages.atualizandoLinhas(getActivity());
        dialogAtualizacao.setCancelable(true);

        View view = inflater.inflate(R.layout.fragment_linhas2, container, false);

        linhasLayout = (ConstraintLayout) view.findViewById(R.id.linhasLayout);
        carregandoLayout = (LinearLayout) view.findViewById(R.id.carregandoLayout);
        recyclerViewLinhas = (RecyclerView) view.findViewById(R.id.recyclerViewLinhas);

        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        botaoTentarNovamente = (Button) view.findViewById(R.id.buttonTryAgain);

        carregandoTV = (TextView) view.findViewById(R.id.carregandoTextView);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBarLinha);

        // The spinner sits in the activity layout, not in this fragment's view, so it is looked up
        // through the activity.
        mSpinner = (Spinner) getActivity().findViewById(R.id.spinner_filtro_linhas);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Log.d("log123", "onActivityCreated linhasFragment");
        super.onActivityCreated(savedInstanceState);

        // The first entry is replaced by the empresa's display name, so position 0, which
        // filterSpinner treats as "all lines", carries the company's name.
        String[] arrayItensAgrupamento = getContext().getResources().getStringArray(mEmpresa.getArrayItensAgrupamento());

        arrayItensAgrupamento[0] = mEmpresa.getNomeExibicao();

        ArrayAdapter<String> adapterSpinner = new ArrayAdapter<String>(getActivity(),
                R.layout.item_spinner_filtro_linhas,
                arrayItensAgrupamento);
        adapterSpinner.setDropDownViewResource(androidx.appcompat.R.layout.support_simple_spinner_dropdown_item);
        mSpinner.setAdapter(adapterSpinner);
        mSpinner.setOnItemSelectedListener(this);

        // Retry hides itself, shows the progress bar and repeats the same fetch as onResume with
        // the shared callback.
        botaoTentarNovamente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carregandoTV.setText(getString(R.string.aviso_busca_linhas));

                botaoTentarNovamente.setVisibility(View.INVISIBLE);

                progressBar.setVisibility(View.VISIBLE);

                mLinhaService.obterLinhas(obterLinhasCallback);
            }
        });

        // setupAd runs first, and setupRecycler then builds the adapter that configAdapter and the
        // selection listener rely on.
        setupAd();
        setupRecycler();
    }

    private void setupAd() {
        PriteDorApp app = (PriteDorApp) getActivity().getApplication();

        // When ads are off, adViewBanner stays null and every ad helper returns early.
        if (PriteDorApp.verificaSeExibeAds()) {
            // Configura o LinearLayout do layout
            adLayoutBanner = getActivity().findViewById(R.id.ad_layout);

            // The container stays hidden until a load succeeds, so no empty slot shows while
            // requests are pending or failing.
            adLayoutBanner.setVisibility(View.GONE);
            adRetryAttempts = 0;

            adViewBanner = new AdView(getContext());

            adViewBanner.setAdUnitId(getBannerAdUnitId());
            adViewBanner.setOnPaidEventListener(this::logAdPaidEvent);

            adViewBanner.setAdSize(getAdSize());

            // On success the counters are reset and the AdView moves into the container.
            // removeAllViews runs first so the view is never added twice. On failure the ad is
            // marked for a network retry and a delayed retry is scheduled.
            adViewBanner.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adRetryAttempts = 0;
                    shouldRetryOnNetworkAvailable = false;
                    logAdLoadSuccess();
                    if (adLayoutBanner != null && adViewBanner != null) {
                        adLayoutBanner.removeAllViews();
                        adLayoutBanner.addView(adViewBanner);
                        adLayoutBanner.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    shouldRetryOnNetworkAvailable = true;
                    logAdLoadFailure(loadAdError);
                    scheduleAdRetry();
                }
            });

            loadBannerAd();
        }
    }

    /**
     * Each call sends a fresh request; after onDestroyView nulls adViewBanner it does nothing.
     */
    private void loadBannerAd() {
        if (adViewBanner == null) {
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        adViewBanner.loadAd(adRequest);
    }

    /**
     * Trace: on the first failure attempts is 0, so the delay is 500 ms and attempts becomes 1. On
     * the second failure the delay is 1500 ms and attempts becomes 2. A third failure finds 2 >= 2
     * and returns.
     */
    private void scheduleAdRetry() {
        if (adViewBanner == null || adLayoutBanner == null || adRetryAttempts >= MAX_AD_RETRY_ATTEMPTS) {
            return;
        }

        long delayMs = AD_RETRY_DELAYS_MS[adRetryAttempts];
        adRetryAttempts++;

        // Any pending retry is removed first, so at most one delayed reload is queued.
        if (adRetryRunnable != null) {
            adLayoutBanner.removeCallbacks(adRetryRunnable);
        }

        // The runnable is posted on the container view, so it runs on the UI thread; it checks
        // isAdded because the fragment may have been detached during the delay.
        adRetryRunnable = () -> {
            if (!isAdded() || adViewBanner == null) {
                return;
            }
            loadBannerAd();
        };
        adLayoutBanner.postDelayed(adRetryRunnable, delayMs);
    }

    /**
     * Gets the ConnectivityManager lazily, creates the callback once and reuses it on later
     * resumes, and listens for any network that offers internet capability.
     */
    private void registerNetworkCallbackIfNeeded() {
        if (networkCallbackRegistered || getContext() == null) {
            return;
        }

        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        if (connectivityManager == null) {
            return;
        }

        if (networkCallback == null) {
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(@NonNull Network network) {
                    // Networks that appear while the ad is loaded or never failed are ignored.
                    if (!shouldRetryOnNetworkAvailable) {
                        return;
                    }

                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }

                    // Connectivity callbacks are not delivered on the main thread, so the view
                    // work is moved there. A pending delayed retry is cancelled and the retry
                    // budget restarts from zero before reloading.
                    activity.runOnUiThread(() -> {
                        if (!isAdded() || adViewBanner == null) {
                            return;
                        }
                        if (adLayoutBanner != null && adRetryRunnable != null) {
                            adLayoutBanner.removeCallbacks(adRetryRunnable);
                            adRetryRunnable = null;
                        }
                        adRetryAttempts = 0;
                        Log.i(ADS_LOG_TAG, "retry_on_network_available_triggered");
                        loadBannerAd();
                    });
                }
            };
        }

        // If registration throws, the flag stays false and the next onResume tries again.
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

    /**
     * The finally block clears the flag even when unregistering throws, so a later onResume
     * registers again.
     */
    private void unregisterNetworkCallback() {
        if (!networkCallbackRegistered || connectivityManager == null || networkCallback == null) {
            return;
        }

        try {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        } catch (Exception e) {
            Log.w(ADS_LOG_TAG, "Falha ao remover callback de conectividade", e);
        } finally {
            networkCallbackRegistered = false;
        }
    }

    private String getBannerAdUnitId() {
        return PROD_BANNER_AD_UNIT_ID;
    }

    /**
     * Logs the mediation adapter class and the full response info, falling back to "unknown" and
     * "null" when no response info exists.
     */
    private void logAdLoadSuccess() {
        if (adViewBanner == null) {
            return;
        }
        ResponseInfo responseInfo = adViewBanner.getResponseInfo();
        String responseInfoString = responseInfo != null ? responseInfo.toString() : "null";
        Log.d(ADS_LOG_TAG, "onAdLoaded adapter=" + (responseInfo != null ? responseInfo.getMediationAdapterClassName() : "unknown")
                + " responseInfo=" + responseInfoString);
    }

    private void logAdLoadFailure(@Nullable LoadAdError loadAdError) {
        if (loadAdError == null) {
            Log.w(ADS_LOG_TAG, "onAdFailedToLoad error=null");
            return;
        }
        ResponseInfo responseInfo = loadAdError.getResponseInfo();
        String responseInfoString = responseInfo != null ? responseInfo.toString() : "null";
        String adapterClassName = responseInfo != null ? responseInfo.getMediationAdapterClassName() : "unknown";
        Log.w(ADS_LOG_TAG, "onAdFailedToLoad code=" + loadAdError.getCode()
                + " domain=" + loadAdError.getDomain()
                + " message=" + loadAdError.getMessage()
                + " adapter=" + adapterClassName
                + " responseInfo=" + responseInfoString);
    }

    /**
     * valueMicros is in millionths of the currency unit; for example, 2500 stands for 0.0025.
     */
    private void logAdPaidEvent(@Nullable AdValue adValue) {
        if (adValue == null) {
            Log.w(ADS_LOG_TAG, "onPaidEvent adValue=null");
            return;
        }
        Log.i(ADS_LOG_TAG, "onPaidEvent valueMicros=" + adValue.getValueMicros()
                + " currencyCode=" + adValue.getCurrencyCode()
                + " precisionType=" + adValue.getPrecisionType());
    }

    /**
     * Computes the width in dp as pixels divided by density, truncated. For example, 1080 px at
     * density 2.75 gives 392.7, so 392 dp. The context is cast to Activity, so the fragment has to
     * be attached to one.
     */
    private AdSize getAdSize() {
        // Determina o tamanho do anuncio com base no tamanho de exibicao dp.
        Display display = ((Activity) getContext()).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Passa a largura em dps para obter um tamanho de anuncio.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getContext(), adWidth);
    }

    /**
     * Every resume re-registers the network callback, resumes the ad, shows the loading state and
     * fetches the lines again.
     */
    @Override
    public void onResume() {
        super.onResume();
        registerNetworkCallbackIfNeeded();

        if (adViewBanner != null) {
            adViewBanner.resume();
        }

        Log.d("log123", "onResume linhasFragment");

        carregandoLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        botaoTentarNovamente.setVisibility(View.GONE);
        carregandoTV.setText(getString(R.string.aviso_busca_linhas));

        mLinhaService.obterLinhas(obterLinhasCallback);

        // Restores the scroll position kept in state, either from the retained field or from
        // onViewStateRestored.
        if (state != null) {
            mLayoutManager.onRestoreInstanceState(state);
        }

    }

    @Override
    public void onPause() {
        // The callback is removed before the ad pauses, so no network-triggered reload happens
        // while the fragment is paused.
        unregisterNetworkCallback();

        if (adViewBanner != null) {
            adViewBanner.pause();
        }
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (mLayoutManager != null) {
            // Kept in the field as well as the bundle, because a retained instance reads the field
            // in onResume without going through onViewStateRestored.
            state = mLayoutManager.onSaveInstanceState();
            outState.putParcelable(LIST_STATE_KEY, state);
        }
    }

    @Override
    public void onDestroy() {
        Log.d("log123", "onDestroy linhasFragment");

        // The dialogs are created in onCreateView and are cancelled in onDestroy.
        dialogBaixandoLinha.cancel();
        dialogDownloadTodasLinhas.cancel();
        dialogAtualizacao.cancel();

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Teardown order: network callback first, then the pending retry, which is posted on
        // adLayoutBanner and so must be removed before that reference is dropped, then the AdView.
        // The nulled references make late callbacks and runnables return early.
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
        // Counters reset so the next view starts with a full retry budget.
        adRetryAttempts = 0;
        shouldRetryOnNetworkAvailable = false;
        super.onDestroyView();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            state = savedInstanceState.getParcelable(LIST_STATE_KEY);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing the menu first leaves only the items from menu_linhas.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_linhas, menu);

        final MenuItem menuItem = menu.findItem(R.id.menu_item_busca);
        mSearchView = (SearchView) MenuItemCompat.getActionView(menuItem);

        if (mSearchView != null) {
            mSearchView.setOnQueryTextListener(this);
        }

        // Refresh calls updateSimples; on success it only dismisses the dialog and shows a toast,
        // so the shown list is not rebuilt here.
        MenuItem menuAtualizar = menu.findItem(R.id.menu_item_atualizar);

        menuAtualizar.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                dialogAtualizacao.show();
                mLinhaService.updateSimples(new PriteDorCallback<List<Linha>>() {
                    @Override
                    public void success(List<Linha> listLinha, String msg) {
                        if (dialogAtualizacao != null && dialogAtualizacao.isShowing()) {
                            dialogAtualizacao.dismiss();
                        }
                        if (getContext() != null) {
                            ToastMessage.showToastGeneric(getContext(), "Linhas atualizadas com sucesso");
                        }
                    }

                    @Override
                    public void failure(PriteDorError e) {
                        if (dialogAtualizacao != null && dialogAtualizacao.isShowing()) {
                            dialogAtualizacao.dismiss();
                        }
                        if (getContext() != null) {
                            ToastMessage.showToastGeneric(getContext(), e.getMsg());
                        }
                    }
                });
                return true;
            }
        });

        MenuItem menuBaixarTodas = menu.findItem(R.id.menu_item_baixar_todas);

        // A full download replaces mLinhas and reruns configAdapter, just as the main fetch does.
        menuBaixarTodas.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                dialogDownloadTodasLinhas.show();
                mLinhaService.baixarLinhasCompletas(new PriteDorCallback<List<Linha>>() {

                    @Override
                    public void success(List<Linha> listLinha, String msg) {
                        mLinhas = listLinha;

                        configAdapter();

                        if (dialogDownloadTodasLinhas != null && dialogDownloadTodasLinhas.isShowing()) {
                            dialogDownloadTodasLinhas.dismiss();
                        }
                        if (getContext() != null) {
                            ToastMessage.showToastGeneric(getContext(), "Todas as linhas baixadas com sucesso");
                        }
                    }

                    @Override
                    public void failure(PriteDorError e) {
                        if (dialogDownloadTodasLinhas != null && dialogDownloadTodasLinhas.isShowing()) {
                                dialogDownloadTodasLinhas.dismiss();
                        }
                        if (getContext() != null) {
                            ToastMessage.showToastGeneric(getContext(), e.getMsg());
                        }
                    }
                });
                return true;
            }
        });

        MenuItem menuReclamacao = menu.findItem(R.id.action_reclamacao);

        menuReclamacao.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The complaint screen opens only when Util reports internet access; otherwise a
                // short toast is shown.
                if (getActivity() != null && Util.existeAcessoInternet(getActivity())) {
                    startActivity(new Intent(getActivity(), FacaReclamacaoActivity.class));
                } else {
                    Toast.makeText(getActivity(), "Sem conexão com a internet",
                            Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });

        MenuItem menuInfo = menu.findItem(R.id.menu_item_info);

        menuInfo.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Passes the Empresa under "EMPRESA"; without a connection the loading text also
                // switches to the no-connection notice.
                if (getContext() != null && Util.existeAcessoInternet(getContext())) {
                    Intent i = new Intent(getActivity(), DetalheInfoEmpresaActivity.class);
                    i.putExtra("EMPRESA", mEmpresa);
                    startActivity(i);
                } else {
                    ToastMessage.showToastInternetFail(getContext());
                    carregandoTV.setText(getString(R.string.aviso_sem_conexao));
                }
                return true;
            }
        });

        MenuItem menuIntegracao = menu.findItem(R.id.menu_item_integracao);

        // The integration item is shown only for the empresa whose nomeConsulta is "ceturb".
        if (mEmpresa.getNomeConsulta().equals("ceturb")) {
            menuIntegracao.setVisible(true);
        } else {
            menuIntegracao.setVisible(false);
        }

        menuIntegracao.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent i = new Intent(getActivity(), IntegracaoTemporalActivity.class);
                startActivity(i);
                return true;
            }
        });

    }

    /**
     * Rebuilds the list from mLinhas for the new group, reapplies the search text, scrolls to the
     * top and saves the position. commit writes the preference synchronously.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Before the adapter exists there is nothing to filter, and mTipoLista is left unchanged.
        if (mAdapter != null) {
            filterSpinner(position);
            // The search text, if any, still applies within the group.
            if (mSearchView != null && !mSearchView.getQuery().toString().isEmpty()) {
                filterSearch(mFilteredList, mSearchView.getQuery().toString());
            }
            mAdapter.setLista(mFilteredList);
            recyclerViewLinhas.scrollToPosition(0);
            mTipoLista = position;
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("tipoLista" + mEmpresa.getNomeConsulta(), mTipoLista);
            editor.commit();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Reuses the change handler, then clears focus so the search field stops editing.
        if (query != null) {
            onQueryTextChange(query);
            mSearchView.clearFocus();
        }

        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each change refilters from the full mLinhas by spinner group before searching. Deleting
        // characters therefore widens the results; for example, going from "12" back to "1" brings
        // back lines that contain only "1".
        if (newText != null && mLinhas != null) {
            filterSpinner(mTipoLista);
            filterSearch(mFilteredList, newText);
            mAdapter.setLista(mFilteredList);
            recyclerViewLinhas.scrollToPosition(0);
        }
        return true;
    }

    /**
     * Only replaces mEmpresa; mLinhaService keeps the Empresa it was built with in onCreate.
     */
    public void setEmpresa(Empresa empresa) {
        mEmpresa = empresa;
    }

    private void iniciarTelaDaLinha(Linha linha) {
        if (getActivity() != null) {
            Intent i = new Intent(getActivity(), HorarioActivity.class);
            i.putExtra("empresa", mEmpresa);
            i.putExtra("linha", linha);
            // Passes the empresa, the line and the first available epoca as extras for the
            // schedule screen.
            i.putExtra("epoca", LinhaService.getPrimeiraEpocaDisponivel(linha));
            startActivity(i);
        }
    }

    private void configAdapter() {
        // Restores the group last chosen for this empresa, defaulting to 0 (all lines).
        mTipoLista = preferences.getInt("tipoLista" + mEmpresa.getNomeConsulta(), 0);

        // A fresh copy lets the filters clear and refill mFilteredList without touching mLinhas.
        mFilteredList = new ArrayList<>(mLinhas);

        filterSpinner(mTipoLista);

        if (mSearchView != null && !mSearchView.getQuery().toString().isEmpty()) {
            filterSearch(mFilteredList, mSearchView.getQuery().toString());
        }

        // The filters already sort; sorting again requires Linha to be Comparable.
        Collections.sort(mFilteredList);

        // Keeps the spinner in step with the restored filter.
        mSpinner.setSelection(mTipoLista);

        // Showing the list and hiding the loading area happen only after a list arrives.
        mAdapter.setLista(mFilteredList);

        linhasLayout.setVisibility(View.VISIBLE);
        carregandoLayout.setVisibility(View.GONE);
    }

    private void setupRecycler() {
        mAdapter = new LinhasAdapter(getContext(), mEmpresa, mFilteredList);

        mAdapter.setOnClickFavorito(new LinhasAdapter.OnClickListenerFavorito() {
            @Override
            public void OnClickFavorito(final Linha linha, final int index, final LinhasAdapter.OnListenerBaixarFavorito onListenerBaixarFavorito) {
                //baixar linha
                if (index < 0) {
                    Log.d("log123", "index menor que 0 on favorito");
                    return;
                }

                dialogBaixandoLinha.show();
                mLinhaService.baixarLinhaCompleta(linha.getCod(), new PriteDorCallback<Linha>() {
                    @Override
                    public void success(Linha linha, String msg) {
                        if (getContext() != null) {
                            // The adapter's listener is told first; both lists are then updated so
                            // that later filters keep the downloaded version.
                            onListenerBaixarFavorito.onFinish(linha);

                            // index comes from the adapter and points into mFilteredList, unless
                            // the list changed meanwhile. The full list is then matched by code so
                            // that a later refilter keeps the downloaded version.
                            if (index < mFilteredList.size() && mFilteredList.get(index).getCod().equals(linha.getCod())) {
                                mFilteredList.set(index, linha);
                            }

                            // Every entry with the same code is replaced, not only the first.
                            for (int i = 0; i < mLinhas.size(); i++) {
                                if (mLinhas.get(i).getCod().equals(linha.getCod())) {
                                    mLinhas.set(i, linha);
                                }
                            }

                            ToastMessage.showToastGeneric(getContext(), linha.getCod() + " - " + getContext().getString(R.string.aviso_linha_disponivel));
                        }
                        if (dialogBaixandoLinha != null && dialogBaixandoLinha.isShowing()) {
                            dialogBaixandoLinha.dismiss();
                        }
                    }

                    @Override
                    public void failure(PriteDorError e) {
                        if (dialogBaixandoLinha != null && dialogBaixandoLinha.isShowing()) {
                            dialogBaixandoLinha.dismiss();
                        }
                        if (getContext() != null) {
                            ToastMessage.showToastGeneric(getContext(), e.getMsg());
                        }
                    }
                });
            }
        });

        mAdapter.setOnItemClickListener(new LinhasAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //inicia a activity para a linha
                if (position < 0) {
                    return;
                }

                // The dialog appears at once and is dismissed either immediately when an offline
                // copy exists or when the download finishes.
                dialogBaixandoLinha.show();

                // position indexes mFilteredList, so it must hold the same items the adapter
                // shows.
                final Linha linha = mFilteredList.get(position);

                if (linha.estaDisponivelOffline()) {
                    if (dialogBaixandoLinha != null && dialogBaixandoLinha.isShowing()) {
                        dialogBaixandoLinha.dismiss();
                    }

                    if (getActivity() != null) {
                        // The options menu is rebuilt before leaving for the schedule screen.
                        getActivity().supportInvalidateOptionsMenu();
                    }
                    iniciarTelaDaLinha(linha);
                } else {
                    mLinhaService.baixarLinhaCompleta(linha.getCod(), new PriteDorCallback<Linha>() {
                        @Override
                        public void success(Linha linha, String msg) {
                            if (dialogBaixandoLinha != null && dialogBaixandoLinha.isShowing()) {
                                dialogBaixandoLinha.dismiss();
                            }

                            // The downloaded line opens the schedule screen; unlike the favorite
                            // path, it is not written back into mLinhas or mFilteredList here.
                            iniciarTelaDaLinha(linha);

                            if (getContext() != null) {
                                ToastMessage.showToastGeneric(getContext(), linha.getCod() + " - " + getString(R.string.aviso_linha_disponivel));
                            }

                        }

                        @Override
                        public void failure(PriteDorError e) {
                            if (getContext() != null) {
                                ToastMessage.showToastGeneric(getContext(), e.getMsg());
                            }
                            if (dialogBaixandoLinha != null && dialogBaixandoLinha.isShowing()) {
                                dialogBaixandoLinha.dismiss();
                            }
                        }
                    });
                }
            }
        });

        // The layout manager is kept in a field so that its scroll state can be saved and
        // restored.
        mLayoutManager = new LinearLayoutManager(getActivity());

        recyclerViewLinhas.setLayoutManager(mLayoutManager);

        recyclerViewLinhas.setAdapter(mAdapter);

    }

    /**
     * Keeps the lines whose toString contains the query, ignoring case. The result is written into
     * mFilteredList and that same list is returned. An empty query keeps every line.
     */
    private List<Linha> filterSearch(List<Linha> listaInicial, String query) {

        // Both sides are lowercased with the default locale, so matching ignores case. For
        // example, "CENTRO" matches the query "centro".
        query = query.toLowerCase();

        // The caller usually passes mFilteredList itself, so it is copied before being cleared.
        // Otherwise the loop would iterate over an empty list.
        List<Linha> listaInicialCopia = new ArrayList<>(listaInicial);

        mFilteredList.clear();

        for (Linha linha : listaInicialCopia) {
            if (linha.toString().toLowerCase().contains(query)) {
                mFilteredList.add(linha);
            }
        }

        // Sorting keeps the search result in the same order as the spinner result.
        Collections.sort(mFilteredList);

        return mFilteredList;
    }

    /**
     * Filters mLinhas by the spinner position into mFilteredList in place. 0 keeps all lines, 1
     * keeps favorites, 2 keeps codes whose first character is '1', 3 keeps integer codes from 400
     * to 999, and 4 keeps codes below 400. Any other position leaves the list empty. If mLinhas is
     * null, mFilteredList is left untouched.
     */
    private void filterSpinner(int position) {
        //filtra o spinner

        if (mLinhas != null) {
            // Copying before clearing keeps the loop safe even if mLinhas and mFilteredList are
            // ever the same list.
            List<Linha> mLinhasCopia = new ArrayList<>(mLinhas);
            mFilteredList.clear();

            if (position == 0) {
                mFilteredList.addAll(mLinhasCopia);

            } else {
                for (Linha linha : mLinhasCopia) {
                    // && binds tighter than ||, so each position has its own clause. Code "101"
                    // passes position 2, integer code 512 passes 3 and 399 passes 4. Position 2
                    // reads charAt(0), so every code needs at least one character.
                    if (position == 1 && linha.getFavorito() // favoritas
                            || position == 2 && linha.getCod().charAt(0) == '1'
                            || position == 3 && linha.getIntegerCod() >= 400 && linha.getIntegerCod() < 1000
                            || position == 4 && linha.getIntegerCod() < 400) {
                        mFilteredList.add(linha);
                    }
                }
            }
            Collections.sort(mFilteredList);
        }
    }

}
