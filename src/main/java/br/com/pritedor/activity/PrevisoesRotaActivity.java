/*
 * Shows bus arrival predictions for a trip between an origin and a destination stop, using the
 * company id passed in the Intent to choose between two prediction services and two list adapters.
 * onCreate reads the extras and builds the service, the adapter and a self-rescheduling Runnable.
 * onResume runs that Runnable once, and it then repeats every minute until onPause removes it.
 * Pull-to-refresh calls the same fetch method. Each successful, non-empty response replaces the
 * contents of the list that the adapter already holds.
 */
package br.com.pritedor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.com.pritedor.adapters.LinhasPVAdapter;
import br.com.pritedor.adapters.LinhasTranscolAdapter;
import br.com.pritedor.model.InfoEmpresa;
import br.com.pritedor.model.LinhaPV;
import br.com.pritedor.model.LinhaPrevisaoTranscol;
import br.com.pritedor.model.PontoTranscol;
import br.com.pritedor.service.PontoVitoriaService;
import br.com.pritedor.service.TranscolOnlineService;
import br.com.pritedor.utils.ToastMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PrevisoesRotaActivity extends AppCompatActivity {

    /**
     * Drives the one-minute polling loop; it is only created once valid extras have arrived.
     */
    private Handler handlerAtualizacaoHorarios;

    private PontoVitoriaService pontoVitoriaTempoRealService;
    private TranscolOnlineService transcolOnlineService;

    private LinhasTranscolAdapter adapterTranscol;
    private LinhasPVAdapter adapterPV;

    private List<LinhaPV> linhasPV;
    private List<LinhaPrevisaoTranscol> linhasTranscol;

    private PontoTranscol pontoOrigem, pontoDestino;
    private InfoEmpresa empresa;

    /**
     * Set to true here and never read or changed in the code shown.
     */
    private boolean firstTimeRunning = true;

    private SwipeRefreshLayout swipe;

    private ListView listPrevisoes;

    private Toolbar toolbar;
    private TextView titulo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_previsoes_rota);
        findViews();
        configSwipe();
        // Runs after findViews and configSwipe because it uses the toolbar, title and swipe views
        // that those methods bind.
        getExtras();
    }

    /**
     * All three extras must be present; if any is missing the activity shows a toast and finishes.
     * In that case the Runnable is never built, so the null check in
     * iniciarTarefaAtualizarListaComRepeticao leaves onResume with nothing to do.
     */
    private void getExtras() {

        if (this.getIntent().hasExtra("pontoOrigem")
                && this.getIntent().hasExtra("pontoDestino")
                && this.getIntent().hasExtra("empresa")) {

            pontoOrigem = (PontoTranscol) this.getIntent().getSerializableExtra("pontoOrigem");
            pontoDestino = (PontoTranscol) this.getIntent().getSerializableExtra("pontoDestino");
            empresa = (InfoEmpresa) getIntent().getSerializableExtra("empresa");

            configToolbar();
            initRequestsPrevisoes();

            // Turns the spinner on ahead of the first fetch, which onResume starts; the fetch
            // callbacks turn it off again.
            swipe.setRefreshing(true);

        } else {
            ToastMessage.showToastGeneric(this, "Não foi possível mostrar as previsões para sua rota");
            finish();
        }
    }

    private void findViews() {

        listPrevisoes = (ListView) findViewById(R.id.list);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titulo = (TextView) findViewById(R.id.titulo);
        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
    }

    protected void configToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle("");
        titulo.setText("Previsões para " + pontoDestino.getEndereco());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Company id 1 gets the Transcol adapter and id 3 gets the PV adapter. Any other id leaves
     * both adapters null, so buscarPrevisoes later does nothing for it. The adapters keep a
     * reference to the lists created here, which is why the callbacks clear and refill those same
     * lists instead of replacing them.
     */
    private void initRequestsPrevisoes() {

        this.pontoVitoriaTempoRealService = new PontoVitoriaService();
        this.transcolOnlineService = new TranscolOnlineService();
        handlerAtualizacaoHorarios = new Handler();
        atualizadorDaListaHorarios = new Runnable() {
            @Override
            public void run() {
                buscarPrevisoes();
                // The next run is scheduled after each fetch, so the loop keeps going until
                // removeCallbacks in pararDeRepetirTarefa cancels the pending run.
                handlerAtualizacaoHorarios.postDelayed(atualizadorDaListaHorarios, 60000);
            }
        };

        if (empresa.getId() == 1) {
            linhasTranscol = new ArrayList<>();
            adapterTranscol = new LinhasTranscolAdapter(this, linhasTranscol, pontoOrigem);
            listPrevisoes.setAdapter(adapterTranscol);
        } else if (empresa.getId() == 3) {
            linhasPV = new ArrayList<>();
            adapterPV = new LinhasPVAdapter(this, linhasPV, pontoOrigem, true);
            listPrevisoes.setAdapter(adapterPV);
        }
    }

    Runnable atualizadorDaListaHorarios;

    /**
     * Calls run() directly, so the first fetch happens at once and only the later ones wait 60000
     * ms.
     */
    private void iniciarTarefaAtualizarListaComRepeticao() {
        if (atualizadorDaListaHorarios != null) {
            atualizadorDaListaHorarios.run();
        }
    }

    private void pararDeRepetirTarefa() {
        if (this.handlerAtualizacaoHorarios != null) {
            this.handlerAtualizacaoHorarios.removeCallbacks(this.atualizadorDaListaHorarios);
        }
    }

    public void configSwipe() {
        swipe.setColorSchemeResources(R.color.color_primary, R.color.cinza_claro, R.color.cinza);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe.setRefreshing(true);
                buscarPrevisoes();
            }
        });
    }

    /**
     * The two services are called with the stop codes in different forms: the Transcol call passes
     * them as they are, and the id 3 call passes them as strings. A null or empty response, or a
     * failure, only stops the spinner and leaves the previous predictions on screen.
     */
    private void buscarPrevisoes() {
        if (empresa.getId() == 1) {
            transcolOnlineService.buscarPrevisoesOrigemDestino(pontoOrigem.getCodigo(), pontoDestino.getCodigo(), new Callback<ArrayList<LinhaPrevisaoTranscol>>() {
                @Override
                public void success(ArrayList<LinhaPrevisaoTranscol> linhas, Response response) {
                    swipe.setRefreshing(false);
                    if (linhas != null && !linhas.isEmpty()) {
                        linhasTranscol.clear();
                        Collections.sort(linhas);
                        linhasTranscol.addAll(linhas);
                        adapterTranscol.notifyDataSetChanged();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    swipe.setRefreshing(false);
                }
            });
        } else if (empresa.getId() == 3) {
            // Results come back as LinhaPrevisaoTranscol and are converted into LinhaPV rows.
            pontoVitoriaTempoRealService.buscarPrevisoesOrigemDestino(pontoOrigem.getCodigo().toString(), pontoDestino.getCodigo().toString(),
                    new Callback<ArrayList<LinhaPrevisaoTranscol>>() {

                @Override
                public void success(ArrayList<LinhaPrevisaoTranscol> list, Response response) {
                    swipe.setRefreshing(false);
                    if (list != null && !list.isEmpty()) {
                        linhasPV.clear();
                        Collections.sort(list);
                        for (LinhaPrevisaoTranscol l : list) {
                            // The last constructor argument is the trip length: destination
                            // minutes minus origin minutes. A bus due at the origin in 5 minutes
                            // and at the destination in 12 minutes gets 7.
                            LinhaPV linha = new LinhaPV(l.getIdentificadorLinha(), l.getDescricaoLinha(), l.getPrevisaoNaOrigem(), l.getPrevisaoNoDestinoEmMinutos() - l.getPrevisaoNaOrigemEmMinutos());
                            // Rows whose description is null are dropped, so the list can end up
                            // shorter than the response.
                            if (linha.getDescricao() != null) {
                                linhasPV.add(linha);
                            }
                        }
                        adapterPV.notifyDataSetChanged();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    swipe.setRefreshing(false);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.iniciarTarefaAtualizarListaComRepeticao();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the pending run so no polling happens while the activity is in the background;
        // onResume starts the loop again.
        this.pararDeRepetirTarefa();
    }
}
