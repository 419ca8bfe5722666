/*
 * Shows a home list of favourites: one head row holding the operator entries ranked by stored
 * click counts, then saved stop-line pairs, stops and favourite lines, in an order the user saved.
 * onResume rebuilds the list with carregarLista, hands it to the adapter, toggles the empty-state
 * layout and calls buscarPrevisoes, which fills in live arrival predictions row by row through
 * asynchronous callbacks. A Handler runnable repeats that fetch every 60 seconds until onPause
 * removes it. The line services and adapter built in onActivityCreated are used by every later
 * rebuild, and a line-update check started there rebuilds the list again when it reports updated
 * or new lines.
 */
package br.com.pritedor.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pritedor.activity.R;
import br.com.pritedor.adapters.NovidadesAdapter;
import br.com.pritedor.model.Alvorada;
import br.com.pritedor.model.Atualizacao;
import br.com.pritedor.model.Ceturb;
import br.com.pritedor.model.Empresa;
import br.com.pritedor.model.ItemEmpresa;
import br.com.pritedor.model.LinhaPrevisaoTranscol;
import br.com.pritedor.model.PriteDorCallback;
import br.com.pritedor.model.PriteDorError;
import br.com.pritedor.model.Planeta;
import br.com.pritedor.model.Ponto;
import br.com.pritedor.model.PontoTranscol;
import br.com.pritedor.model.Previsoes;
import br.com.pritedor.model.Sanremo;
import br.com.pritedor.model.TranscolOnline;
import br.com.pritedor.model.Vitoria;
import br.com.pritedor.service.LinhaService;
import br.com.pritedor.service.PontoVitoriaService;
import br.com.pritedor.service.TranscolOnlineService;
import br.com.pritedor.touchHelpers.SimpleItemTouchHelperCallback;
import br.com.pritedor.utils.AlertMessages;
import br.com.pritedor.utils.SharedPreferenceUtil;
import br.com.pritedor.utils.Util;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeAd;
import com.pritedor.dao.Linha;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NovidadesFragment extends Fragment {

    /**
     * Static, so every instance of this fragment shares it. onCreate sets it true and the first
     * run of the runnable clears it, which lets that run skip a fetch onResume has just made; once
     * cleared it stays false until another onCreate.
     */
    private static boolean firstTimeRunning;
    Runnable atualizadorDaListaDeNovidades;
    private List<NativeAd> nativeAdList;
    private List<AdView> adsLists;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView list;
    private NovidadesAdapter mAdapter;
    /**
     * Mixed row data: index 0 is a List<ItemEmpresa>, and the rest are Vitoria, TranscolOnline,
     * PontoTranscol, Ponto and Linha objects. carregarLista may replace this reference, so callers
     * pass it back to the adapter with updateList after each rebuild.
     */
    private List<Object> mListNovidades;
    private LinearLayout layoutSemNovidades;
    private LinhaService ceturblinhaService;
    private LinhaService sanremolinhaService;
    private LinhaService alvoradalinhaService;
    private LinhaService planetalinhaService;
    private PontoVitoriaService pontoVitoriaTempoRealService;
    private TranscolOnlineService transcolOnlineService;
    private Empresa mCeturb;
    private Empresa mSanremo;
    private Empresa mAlvorada;
    private Empresa mPlaneta;
    private List<Linha> ceturbLinhasFavoritas;
    private List<Linha> sanremoLinhasFavoritas;
    private List<Linha> alvoradaLinhasFavoritas;
    private List<Linha> planetaLinhasFavoritas;
    private List<Vitoria> vitoriaLinhasPontoFavoritas;
    private List<TranscolOnline> transcolOnlinesLinhasPontoFavoritas;
    private List<PontoTranscol> pontosTranscolFavoritos;
    private List<Ponto> pontosVitoriaFavoritos;
    private Handler handlerAtualizacaoHorarios;
    private final static String LIST_STATE_KEY = "key da lista";
    /**
     * Layout manager scroll state, kept between onSaveInstanceState or onViewStateRestored and the
     * next onResume.
     */
    Parcelable state;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-argument Handler binds to the looper of the thread running onCreate, the main
        // thread, so the runnable and the fetches it starts run there.
        handlerAtualizacaoHorarios = new Handler();
        adsLists = new ArrayList<>();
        nativeAdList = new ArrayList<>();
        mListNovidades = new ArrayList<>();
        firstTimeRunning = true;
        mCeturb = new Ceturb();
        mSanremo = new Sanremo();
        mAlvorada = new Alvorada();
        mPlaneta = new Planeta();

        pontoVitoriaTempoRealService = new PontoVitoriaService();
        transcolOnlineService = new TranscolOnlineService();

        atualizadorDaListaDeNovidades = new Runnable() {
            @Override
            public void run() {
                // Example: on the first resume onResume has already fetched, so this pass only
                // clears the flag; 60 s later the reposted run finds it false and fetches.
                if (!firstTimeRunning) {
                    buscarPrevisoes();
                } else {
                    firstTimeRunning = false;
                }

                // Reposts itself for 60000 ms (60 s), so the chain keeps going until
                // pararDeRepetirTarefa removes the pending post.
                handlerAtualizacaoHorarios.postDelayed(atualizadorDaListaDeNovidades, 60000);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle bundle) {

        View rootView = inflater.inflate(R.layout.fragment_novidades, container, false);

        list = (RecyclerView) rootView.findViewById(R.id.novidades_card_list);

        layoutSemNovidades = (LinearLayout) rootView.findViewById(R.id.layoutSemNovidades);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // One LinhaService per operator, each bound to its own Empresa; they are given the
        // Activity, which is available here.
        ceturblinhaService = new LinhaService(getActivity(), mCeturb);
        sanremolinhaService = new LinhaService(getActivity(), mSanremo);
        alvoradalinhaService = new LinhaService(getActivity(), mAlvorada);
        planetalinhaService = new LinhaService(getActivity(), mPlaneta);

        // using a linearlayoutmanager for the recyclerview
        mLayoutManager = new LinearLayoutManager(getActivity());

        mAdapter = new NovidadesAdapter(mListNovidades, getActivity());

        list.setAdapter(mAdapter);
        list.setLayoutManager(mLayoutManager);
        list.setItemAnimator(new DefaultItemAnimator());

        // Callback used by ItemTouchHelper
        ItemTouchHelper.Callback callback =
                new SimpleItemTouchHelperCallback(mAdapter);
        // Row touch gestures are handed to the adapter through SimpleItemTouchHelperCallback.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(list);

        // Checks the Ceturb line data for updates. Only a non-empty message with the fragment
        // still attached leads to an alert and a full rebuild, refresh and prediction fetch;
        // failures are only logged.
        ceturblinhaService.atualizarLinhas(new PriteDorCallback<Atualizacao>() {
            @Override
            public void success(Atualizacao model, String mensagem) {

                if (model != null) {

                    String msg = "";
                    if (model.getLinhasAtualizadas() != null && !model.getLinhasAtualizadas().isEmpty()) {
                        msg = "Linhas Atualizadas: " + model.getLinhasAtualizadas();
                    }

                    if (model.getLinhasNovas() != null && !model.getLinhasNovas().isEmpty()) {
                        msg += "\nNovas Linhas: " + model.getLinhasNovas();
                    }

                    // msg starts as an empty string and is never null, so emptiness decides.
                    // getActivity() is null once the fragment is detached, and then the alert and
                    // rebuild are skipped.
                    if (msg != null && !msg.isEmpty() && getActivity() != null) {
                        //exibir msg
                        AlertMessages.showGenericAlert("Atualizações", msg, getActivity());

                        carregarLista();

                        // carregarLista may have swapped mListNovidades for a new list, so the
                        // adapter must receive the current reference.
                        mAdapter.updateList(mListNovidades);
                        mAdapter.notifyDataSetChanged();

                        checarLayoutSemNovidades();

                        buscarPrevisoes();
                    }
                }
            }

            @Override
            public void failure(PriteDorError error) {
                Log.d("erro ao atualizar", error.getMsg());
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // The list is rebuilt from stored favourites on every resume, so changes made elsewhere
        // show up when returning here.
        carregarLista();
        mAdapter.updateList(mListNovidades);
        mAdapter.notifyDataSetChanged();

        checarLayoutSemNovidades();

        buscarPrevisoes();

        // Scroll position is restored only after the adapter has its rows, so the saved offset has
        // items to land on.
        if (state != null) {
            mLayoutManager.onRestoreInstanceState(state);
        }

        // Runs the runnable at once on this thread; that first pass may skip fetching (see
        // firstTimeRunning) but always schedules the next one.
        iniciarTarefaAtualizarListaComRepeticao();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Without removing the pending post, the runnable would keep fetching predictions every
        // minute while the fragment is not visible.
        pararDeRepetirTarefa();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Restore state here
        if (savedInstanceState != null) {
            state = savedInstanceState.getParcelable(LIST_STATE_KEY);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save state here
        state = mLayoutManager.onSaveInstanceState();
        outState.putParcelable(LIST_STATE_KEY, state);
    }

    private void iniciarTarefaAtualizarListaComRepeticao() {
        atualizadorDaListaDeNovidades.run();
    }

    private void pararDeRepetirTarefa() {
        handlerAtualizacaoHorarios.removeCallbacks(atualizadorDaListaDeNovidades);
    }

    /**
     * Rebuilds mListNovidades from scratch: the head row, then Vitoria pairs, TranscolOnline
     * pairs, Transcol stops, Vitoria stops and each operator's favourite lines. It then applies
     * the saved user order if one exists.
     */
    private void carregarLista() {
        List<ItemEmpresa> itemEmpresas = new ArrayList<>();

        itemEmpresas.add(new ItemEmpresa("Ceturb/Transcol"));
        itemEmpresas.add(new ItemEmpresa("SANREMO"));
        itemEmpresas.add(new ItemEmpresa("ALVORADA"));
        itemEmpresas.add(new ItemEmpresa("PLANETA"));

        for (int i = 0; i < itemEmpresas.size(); i++) {
            // Click counts come from shared preferences keyed by the company string, and
            // Collections.sort then orders the entries by ItemEmpresa's natural ordering.
            Long qtClick = SharedPreferenceUtil.getQtClick(itemEmpresas.get(i).getEmpresa(), getContext());
            itemEmpresas.get(i).setQtClicks(qtClick);
        }

        Collections.sort(itemEmpresas);

        mListNovidades.clear();
        // The whole company list is added as a single element, so it always occupies index 0.
        mListNovidades.add(itemEmpresas);

        ceturbLinhasFavoritas = ceturblinhaService.getLinhasFavoritas();
        sanremoLinhasFavoritas = sanremolinhaService.getLinhasFavoritas();
        alvoradaLinhasFavoritas = alvoradalinhaService.getLinhasFavoritas();
        planetaLinhasFavoritas = planetalinhaService.getLinhasFavoritas();
        vitoriaLinhasPontoFavoritas = SharedPreferenceUtil.getListaLinhaPontoVitoria(getContext());
        transcolOnlinesLinhasPontoFavoritas = SharedPreferenceUtil.getListaLinhaTranscolOnline(getContext());
        pontosTranscolFavoritos = SharedPreferenceUtil.getListaPontosTranscol(getContext());
        pontosVitoriaFavoritos = SharedPreferenceUtil.getListaPontosPontoVitoria(getContext());

        if (vitoriaLinhasPontoFavoritas != null) {
            mListNovidades.addAll(vitoriaLinhasPontoFavoritas);
        }

        if (transcolOnlinesLinhasPontoFavoritas != null) {
            mListNovidades.addAll(transcolOnlinesLinhasPontoFavoritas);
        }

        if (pontosTranscolFavoritos != null) {
            mListNovidades.addAll(pontosTranscolFavoritos);
        }

        if (pontosVitoriaFavoritos != null) {
            mListNovidades.addAll(pontosVitoriaFavoritos);
        }

        // Each operator's lines are sorted and then tagged with their Empresa, so every Linha row
        // carries its operator for later use. A null list is skipped.
        if (ceturbLinhasFavoritas != null) {
            Collections.sort(ceturbLinhasFavoritas);

            for (Linha l : ceturbLinhasFavoritas) {
                l.setEmpresa(mCeturb);
            }

            mListNovidades.addAll(ceturbLinhasFavoritas);
        }

        if (sanremoLinhasFavoritas != null) {
            Collections.sort(sanremoLinhasFavoritas);

            for (Linha l : sanremoLinhasFavoritas) {
                l.setEmpresa(mSanremo);
            }

            mListNovidades.addAll(sanremoLinhasFavoritas);
        }

        if (alvoradaLinhasFavoritas != null) {
            Collections.sort(alvoradaLinhasFavoritas);

            for (Linha l : alvoradaLinhasFavoritas) {
                l.setEmpresa(mAlvorada);
            }

            mListNovidades.addAll(alvoradaLinhasFavoritas);
        }

        if (planetaLinhasFavoritas != null) {
            Collections.sort(planetaLinhasFavoritas);

            for (Linha l : planetaLinhasFavoritas) {
                l.setEmpresa(mPlaneta);
            }

            mListNovidades.addAll(planetaLinhasFavoritas);
        }

        // Reorders by the saved order. Example: saved ["x","B","A"] and list [head,A,B,C]. The
        // head is kept, "B" then "A" are matched by toString, and the unmatched C is appended,
        // giving [head,B,A,C]. Saved strings with no match are skipped, and for a duplicate string
        // only the first match is taken.
        List<String> ordemLista = SharedPreferenceUtil.getListaNovidades(getContext());
        if (ordemLista != null && !ordemLista.isEmpty()) {

            List<Object> listaOrdenada = new ArrayList<>();
            listaOrdenada.add(mListNovidades.get(0));
            mListNovidades.remove(0);

            // Matching starts at saved index 1 because the head row is placed first regardless of
            // the saved order.
            for (int i = 1; i < ordemLista.size(); i++) {

                for (int j = 0; j < mListNovidades.size(); j++) {

                    if (mListNovidades.get(j).toString().equals(ordemLista.get(i))) {
                        listaOrdenada.add(mListNovidades.get(j));
                        // Removing the match before breaking out means a row cannot be placed
                        // twice, and the inner indexes stay valid.
                        mListNovidades.remove(j);
                        break;
                    }

                }
            }


            if (!mListNovidades.isEmpty()) {
                listaOrdenada.addAll(mListNovidades);
            }

            // The reference now points at a new list, which is why callers call
            // mAdapter.updateList afterwards.
            mListNovidades = listaOrdenada;
        }
    }

    /**
     * Inserts one banner at adapter position 1, just below the head row. index works out to (0+0)
     * % size = 0, so it is always the first AdView. Item counts are never negative, so the -1
     * check always passes.
     */
    private void addAdsNovidades(List<AdView> adsList) {
        if (adsList != null && !adsList.isEmpty()) {
            int acumAdCont = 1;

            if (-1 <= mAdapter.getItemCount()) {
                int adPos = acumAdCont - 1;
                int start = 0;
                int index = (adPos + start) % adsList.size();
                AdView adView = adsList.get(index);
                mAdapter.addItemList(acumAdCont, adView);
                mAdapter.notifyItemInserted(acumAdCont);
            }
        }
    }

    /**
     * Same insertion as addAdsNovidades but for a NativeAd: the first one in the list goes at
     * position 1.
     */
    private void addNativeAdNovidades(List<NativeAd> nativeAdList) {
        if (nativeAdList != null && !nativeAdList.isEmpty()) {
            int acumAdCont = 1;

            if (-1 <= mAdapter.getItemCount()) {
                int adPos = acumAdCont - 1;
                int start = 0;
                int index = (adPos + start) % nativeAdList.size();
                NativeAd nativeAd = nativeAdList.get(index);
                mAdapter.addItemList(acumAdCont, nativeAd);
                mAdapter.notifyItemInserted(acumAdCont);
            }
        }
    }

    /**
     * Returns early without internet access. Otherwise it starts one asynchronous request for each
     * Vitoria row and each TranscolOnline row that has a stop; other row types get none.
     */
    private void buscarPrevisoes() {

        if (!Util.existeAcessoInternet(this.getContext())) {
            return;
        }

        for (int i = 0; i < mListNovidades.size(); i++) {
            final Object obj = mListNovidades.get(i);
            // The row position is captured when the request is made, and the callback refreshes
            // that position when its result arrives.
            final int finalI = i;
            if (obj instanceof Vitoria) {

                Vitoria vitoria = (Vitoria) obj;

                pontoVitoriaTempoRealService.buscarPrevisoes(vitoria.getPonto().getNumeroPonto(), vitoria.getCodLinha(),
                        new Callback<Previsoes>() {
                            @Override
                            public void success(Previsoes previsoes, Response response) {
                                // Predictions are stored on the row object itself, so the adapter
                                // redraws the changed position from the same list element.
                                vitoria.setPrevisoes(previsoes);
                                mAdapter.notifyItemChanged(finalI);
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                Log.e("log123", "erro no buscarPrevisoes " + error.getMessage());
                            }
                        });
            } else if (obj instanceof TranscolOnline) {

                TranscolOnline transcolOnline = (TranscolOnline) obj;

                // TranscolOnline rows without a stop are skipped, since the request needs the stop
                // code as a string.
                if (transcolOnline != null && transcolOnline.getPonto() != null) {
                    transcolOnlineService.buscarPrevisoes(String.valueOf(transcolOnline.getPonto().getCodigo()),
                            transcolOnline.getCodLinha(),
                            new Callback<List<LinhaPrevisaoTranscol>>() {
                                @Override
                                public void success(List<LinhaPrevisaoTranscol> linhaPrevisaoTranscols, Response response) {
                                    transcolOnline.setPrevisoes(linhaPrevisaoTranscols);
                                    mAdapter.notifyItemChanged(finalI);
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    Log.e("log123", "erro no buscarPrevisoes " + error.getMessage());
                                }
                            });
                }
            }
        }

    }

    /**
     * With favourites present the empty-state layout is hidden; otherwise both it and the list are
     * shown, so the head row stays visible.
     */
    private void checarLayoutSemNovidades() {
        if (isContemNovidades()) {
            layoutSemNovidades.setVisibility(View.GONE);
            list.setVisibility(View.VISIBLE);
        } else {
            list.setVisibility(View.VISIBLE);
            layoutSemNovidades.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True as soon as any of the eight favourite lists filled by carregarLista is non-null and
     * non-empty. The head row of companies is not counted.
     */
    private boolean isContemNovidades() {
        if (ceturbLinhasFavoritas != null && !ceturbLinhasFavoritas.isEmpty())
            return true;

        if (sanremoLinhasFavoritas != null && !sanremoLinhasFavoritas.isEmpty())
            return true;

        if (alvoradaLinhasFavoritas != null && !alvoradaLinhasFavoritas.isEmpty())
            return true;

        if (planetaLinhasFavoritas != null && !planetaLinhasFavoritas.isEmpty())
            return true;

        if (vitoriaLinhasPontoFavoritas != null && !vitoriaLinhasPontoFavoritas.isEmpty())
            return true;

        if (transcolOnlinesLinhasPontoFavoritas != null && !transcolOnlinesLinhasPontoFavoritas.isEmpty())
            return true;

        if (pontosTranscolFavoritos != null && !pontosTranscolFavoritos.isEmpty())
            return true;

        if (pontosVitoriaFavoritos != null && !pontosVitoriaFavoritos.isEmpty())
            return true;

        return false;
    }
}
