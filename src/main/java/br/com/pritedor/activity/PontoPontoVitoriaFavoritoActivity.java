/*
 * Shows one stop (a Ponto passed in the launching Intent under the key "ponto") with its stored
 * nickname, its address and the lines serving it, each with a real-time prediction fetched through
 * an asynchronous Retrofit callback. onCreate reads the stop, wires the views, the list adapter,
 * the toolbar and the pull-to-refresh, then starts the first fetch. The list field linhas is
 * shared by the adapter and the callbacks and is rebuilt in place. The stop's favourite flag and
 * nickname live in SharedPreferenceUtil, keyed by stop number, and are read by the menu and the
 * toolbar. Two panels report outcomes: layoutMsgErro for an empty result and
 * layoutTentarNovamente, with a retry button, for a failed request.
 */
package br.com.pritedor.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.com.pritedor.adapters.LinhasPVAdapter;
import br.com.pritedor.model.LinhaPV;
import br.com.pritedor.model.Ponto;
import br.com.pritedor.model.PontoPrevisoes;
import br.com.pritedor.model.PontoVitoriaServicoTempoReal;
import br.com.pritedor.model.Previsoes;
import br.com.pritedor.utils.AlertMessages;
import br.com.pritedor.utils.SharedPreferenceUtil;
import br.com.pritedor.utils.ToastMessage;
import br.com.pritedor.utils.Util;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PontoPontoVitoriaFavoritoActivity extends AppCompatActivity {

    protected Toolbar toolbar;
    protected TextView descricaoPonto;
    protected TextView enderecoPonto;
    protected ListView listLinhas;
    protected LinearLayout layoutMsgErro;
    protected LinearLayout layoutTentarNovamente;
    protected SwipeRefreshLayout swipe;
    /**
     * Holds the Retrofit service, reached through getServicoTempoReal(), that buscarLinhasDoPonto
     * queries.
     */
    private PontoVitoriaServicoTempoReal padraoTempoReal;
    private Ponto ponto;
    /**
     * The same list instance is handed to the adapter in configLinhasAdapter; the callbacks clear
     * and refill it and then call notifyDataSetChanged, so assigning a new list here would leave
     * the adapter showing the old one.
     */
    private List<LinhaPV> linhas;
    private LinhasPVAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ponto_vitoria_favorito);

        // Runs first because every config step below uses the views it looks up.
        findViews();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Stays null when the Intent has no extras; buscarLinhasDoPonto and the item click
            // check for that, while configToolbar and the menu methods call ponto directly.
            ponto = (Ponto) extras.getSerializable("ponto");
        }
        padraoTempoReal = new PontoVitoriaServicoTempoReal();
        // The adapter must be set up before configOnClickListaLinhas, because that method uses
        // listLinhas, which is assigned here.
        configLinhasAdapter();
        configOnClickListaLinhas();
        configToolbar();
        configSwipe();
        buscarLinhasDoPonto();
    }

    private void findViews() {
        layoutMsgErro = findViewById(R.id.layoutMsg);
        // Both outcome panels start hidden and are toggled only by buscarLinhasDoPonto and its
        // callbacks.
        layoutMsgErro.setVisibility(View.GONE);
        layoutTentarNovamente = findViewById(R.id.layoutTentarNovamente);
        // The retry button sits inside layoutTentarNovamente, so it can only be tapped after a
        // failed fetch has made that panel visible.
        Button buttonTentarNovamente = layoutTentarNovamente.findViewById(R.id.buttonTentarNovamente);
        buttonTentarNovamente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buscarLinhasDoPonto();
            }
        });
        layoutTentarNovamente.setVisibility(View.GONE);
        toolbar = findViewById(R.id.toolbar);
        descricaoPonto = findViewById(R.id.descricaoPonto);
        enderecoPonto = findViewById(R.id.enderecoPonto);
        swipe = findViewById(R.id.swipe);
    }

    protected void configToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Ponto");
        getSupportActionBar().setSubtitle(ponto.getNumeroPonto());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setTitleTextColor(getResources().getColor(R.color.color_ponto_vitoria));
        toolbar.setSubtitleTextColor(getResources().getColor(R.color.color_ponto_vitoria));
        // An empty stored nickname means none was saved, so a prompt inviting the user to create
        // one is shown instead.
        String referencia = SharedPreferenceUtil.getReferenciaPontoPontoVitoria(ponto.getNumeroPonto(), this);
        if (referencia.isEmpty()) {
            referencia = "Criar apelido...";
        }
        descricaoPonto.setText(referencia);
        enderecoPonto.setText(ponto.getEndereco());
        findViewById(R.id.buttonEditarReferencia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog receives descricaoPonto so it can update the nickname on screen after
                // it is edited.
                AlertMessages.showDialogAlterarNomePontoVitoria(PontoPontoVitoriaFavoritoActivity.this,
                        ponto, descricaoPonto);
            }
        });
    }

    public void configLinhasAdapter() {
        linhas = new ArrayList<>();
        mAdapter = new LinhasPVAdapter(this, linhas, ponto);
        listLinhas = findViewById(R.id.list);
        listLinhas.setAdapter(mAdapter);
    }

    public void configSwipe() {
        swipe.setColorSchemeResources(R.color.color_primary, R.color.cinza_claro, R.color.cinza);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                buscarLinhasDoPonto();
            }
        });
    }

    /**
     * Only triggered from the runnable posted in onCreateOptionsMenu, on the first visit, pointing
     * at the street view menu item.
     */
    public void showTutorial() {
        TapTargetView.showFor(this,
                TapTarget.forToolbarMenuItem(toolbar, R.id.menu_item_streetview, "Não conhece o local do ponto?",
                        "Clique aqui e visualize  o local do ponto em 360º! Não se perca quando chegar lá ;)"));
    }

    /**
     * Each call hides both panels, empties the adapter and shows the refresh spinner before the
     * request; the callbacks stop the spinner. Nothing happens while ponto is null.
     */
    public void buscarLinhasDoPonto() {
        if (ponto != null) {
            layoutMsgErro.setVisibility(View.GONE);
            layoutTentarNovamente.setVisibility(View.GONE);
            mAdapter.clear();
            swipe.setRefreshing(true);
            padraoTempoReal.getServicoTempoReal().buscarPontoPrevisoes(ponto.getNumeroPonto(), new Callback<List<PontoPrevisoes>>() {
                @Override
                public void success(List<PontoPrevisoes> linhaPontoVitorias, Response response) {
                    if (linhaPontoVitorias != null) {
                        linhas.clear();
                        // Sorting uses the natural ordering of PontoPrevisoes and happens before
                        // the lines are collected, so the list shows them in that order.
                        Collections.sort(linhaPontoVitorias);
                        for (PontoPrevisoes pontoPrevisoes : linhaPontoVitorias) {
                            Previsoes previsoes = pontoPrevisoes.getPrevisoes();
                            LinhaPV linha = pontoPrevisoes.getLinha();
                            if (previsoes != null && previsoes.getListPrevisao() != null && !previsoes.getListPrevisao().isEmpty()) {
                                // Only the first string Util builds from the predictions is kept
                                // as the line's prediction text; a line with no predictions is
                                // still added, without one set here.
                                linha.setPrevisao(Util.getPrevisaoAsArrayOfString(previsoes)[0]);
                            }
                            // Lines with a null description are dropped, which keeps the split in
                            // onItemClick from meeting a null.
                            if (linha.getDescricao() != null) {
                                linhas.add(linha);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        swipe.setRefreshing(false);

                        // linhas is never null at this point; if every returned line was filtered
                        // out, the empty-message panel is shown rather than the retry panel.
                        if (linhas != null && !linhas.isEmpty()) {
                            layoutMsgErro.setVisibility(View.GONE);
                            layoutTentarNovamente.setVisibility(View.GONE);
                        } else {
                            layoutMsgErro.setVisibility(View.VISIBLE);
                            layoutTentarNovamente.setVisibility(View.GONE);
                        }
                    } else {
                        // A null body is handled like a network failure; failure ignores its error
                        // argument, so passing null is harmless.
                        failure(null);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Clears what was shown and offers the retry panel instead of the
                    // empty-message panel.
                    linhas.clear();
                    mAdapter.notifyDataSetChanged();
                    layoutMsgErro.setVisibility(View.GONE);
                    layoutTentarNovamente.setVisibility(View.VISIBLE);
                    swipe.setRefreshing(false);
                }
            });
        }
    }

    public void configOnClickListaLinhas() {
        listLinhas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The description is split on "/": "A/B" gives "A" and "B" to the dialog, "A"
                // alone gives "A" and an empty second part, and "A/B/C" has length 3, so the
                // second part is also empty.
                final String[] descricao = linhas.get(position).getDescricao().split("/");
                if (ponto != null) {
                    AlertMessages.showDialogDetalhePontoVitoria(ponto, linhas.get(position).getId(), descricao[0],
                            descricao.length == 2 ? descricao[1] : "", PontoPontoVitoriaFavoritoActivity.this,
                            new AlertMessages.FavoriteCallback() {
                                @Override
                                public void onFavorite() {
                                    // The callbacks recolour the star in the tapped row view and
                                    // tag it "fav" or "notfav", keeping the row's display in step
                                    // with the choice made in the dialog.
                                    ImageView viewFavorito = view.findViewById(R.id.imageViewLinhaFavorita);
                                    viewFavorito.setColorFilter(
                                            getResources().getColor(R.color.color_accent), PorterDuff.Mode.MULTIPLY);
                                    ToastMessage.showToastGeneric(PontoPontoVitoriaFavoritoActivity.this, "Adicionado aos favoritos");
                                    view.findViewById(R.id.imageViewLinhaFavorita).setTag("fav");
                                }

                                @Override
                                public void onUnfavorite() {
                                    ImageView viewFavorito = view.findViewById(R.id.imageViewLinhaFavorita);
                                    viewFavorito.setColorFilter(
                                            getResources().getColor(R.color.color_divider_grey), PorterDuff.Mode.MULTIPLY);
                                    ToastMessage.showToastGeneric(PontoPontoVitoriaFavoritoActivity.this, "Removido dos favoritos");
                                    view.findViewById(R.id.imageViewLinhaFavorita).setTag("notfav");
                                }
                            })
                            .show();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_ponto_favorito, menu);
        // The favourite icon reflects the stored state of the stop, looked up by its number.
        if (!SharedPreferenceUtil.isFavoritoPontoPontoVitoria(ponto.getNumeroPonto(), this)) {
            menu.findItem(R.id.menu_item_favoritar).setIcon(R.drawable.ic_favorito_off);
        } else {
            menu.findItem(R.id.menu_item_favoritar).setIcon(R.drawable.ic_favorito);
        }
        // mutate() gives the icon its own drawable state, so the colour filter does not spread to
        // other places that load the same drawable.
        menu.findItem(R.id.menu_item_favoritar).getIcon().mutate();
        menu.findItem(R.id.menu_item_favoritar).getIcon().setColorFilter(
                getResources().getColor(R.color.color_ponto_vitoria), PorterDuff.Mode.MULTIPLY);
        menu.findItem(R.id.menu_item_informacoes).getIcon().mutate();
        menu.findItem(R.id.menu_item_informacoes).getIcon().setColorFilter(
                getResources().getColor(R.color.color_ponto_vitoria), PorterDuff.Mode.SRC_ATOP);
        menu.findItem(R.id.menu_item_streetview).getIcon().mutate();
        menu.findItem(R.id.menu_item_streetview).getIcon().setColorFilter(
                getResources().getColor(R.color.color_ponto_vitoria), PorterDuff.Mode.SRC_ATOP);
        // The first-visit flag is cleared before the tutorial is posted, so later menu creations
        // do not show it again.
        if (SharedPreferenceUtil.primeiraVezPontoFavorito(this)) {
            SharedPreferenceUtil.setPrimeraVezPontoFavorito(this, false);
            // Posted so the menu item view exists before the tutorial targets it.
            Handler handle = new Handler();
            handle.post(new Runnable() {
                @Override
                public void run() {
                    // If the menu item view still cannot be found, the tutorial is skipped; with
                    // the flag already cleared, it will not be offered again.
                    if (findViewById(R.id.menu_item_streetview) != null) {
                        showTutorial();
                    }
                }
            });
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toggle decides from the stored favourite state, not from the icon currently shown,
        // then updates both.
        if (id == R.id.menu_item_favoritar) {
            if (SharedPreferenceUtil.isFavoritoPontoPontoVitoria(ponto.getNumeroPonto(), this)) {
                SharedPreferenceUtil.removePontoPontoVitoria(ponto, this);
                item.setIcon(R.drawable.ic_favorito_off);
                Toast.makeText(getBaseContext(), "Você removeu essa linha dos favoritos", Toast.LENGTH_SHORT).show();
            } else {
                SharedPreferenceUtil.addPontoPontoVitoria(ponto, this);
                item.setIcon(R.drawable.ic_favorito);
                Toast.makeText(getBaseContext(), "Você adicionou essa linha aos favoritos", Toast.LENGTH_SHORT).show();
            }
            // setIcon installed a new drawable, so it is mutated and tinted again to match the
            // colour applied in onCreateOptionsMenu.
            item.getIcon().mutate();
            item.getIcon().setColorFilter(
                    getResources().getColor(R.color.color_ponto_vitoria), PorterDuff.Mode.MULTIPLY);
            return true;

        } else if (id == R.id.menu_item_streetview) {
            Intent mIntent = new Intent(this, StreetViewActivity.class);
            Log.d("StreetView", "onOptionsItemSelected: lat " + ponto.getLatitude() + " long " + ponto.getLongitude());
            // The coordinates are unboxed with doubleValue() and passed as doubles under the keys
            // "latitude" and "longitude".
            mIntent.putExtra("latitude", ponto.getLatitude().doubleValue());
            mIntent.putExtra("longitude", ponto.getLongitude().doubleValue());
            startActivity(mIntent);
            return true;

        } else if (id == R.id.menu_item_informacoes) {
            AlertMessages.showDialogInformacoesHorarios(this);
            return true;

        }
        // Any other item, including ones this method does not handle, falls through to the default
        // handling.
        return super.onOptionsItemSelected(item);
    }
}
