/*
 * Provides the Transcol version of the real-time stop screen by filling in the hooks of
 * ServicoTempoRealActivity. These hooks set up the Transcol service, bind the list of lines, fetch
 * the stop count, the stops and the predictions for the selected stop, and give the stop marker a
 * direction icon. The selected stop is kept in itemAtual, which the static getPontoSelecionado
 * reads, so it is a static field shared by every instance. Favorite state for stops and lines is
 * read and written through SharedPreferenceUtil and AlertMessages.
 */
package br.com.pritedor.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import br.com.pritedor.adapters.LinhasTranscolAdapter;
import br.com.pritedor.model.LinhaPrevisaoTranscol;
import br.com.pritedor.model.PontoTranscol;
import br.com.pritedor.model.TranscolServicoTempoReal;
import br.com.pritedor.utils.AlertMessages;
import br.com.pritedor.utils.SharedPreferenceUtil;
import br.com.pritedor.utils.ToastMessage;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class TranscolOnlineActivity extends ServicoTempoRealActivity {


    private List<LinhaPrevisaoTranscol> linhas;
    private LinhasTranscolAdapter mAdapter;

    /**
     * Reads the "ponto" extra before calling super.onCreate, so itemAtual is already set when the
     * base class setup runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            itemAtual = (PontoTranscol) bundle.getSerializable("ponto");
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    void showInfoWindow(br.com.pritedor.model.Ponto item) {
        super.showInfoWindow(item);
        Marker marker = marcadores.getMarker(item);
        if (marker != null) {
            PontoTranscol p = (PontoTranscol) item;
            int direcao = p.getDirecao();
            if (direcao < 0) {
                direcao = direcao + 360;
            }
            if ((direcao >= 0 && direcao < 30) || direcao == 360) {
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_ponto_d0));
            } else if (direcao >= 30 && direcao < 60) {
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_ponto_d30));
            } else if (direcao >= 60 && direcao < 90) {
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_ponto_d60));
            } else if (direcao >= 90 && direcao < 120) {
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_ponto_d90));
            } else if (direcao >= 120 && direcao < 150) {
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_ponto_d120));
            } else if (direcao >= 150 && direcao < 180) {
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_ponto_d150));
            } else if (direcao >= 180 && direcao < 210) {
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_ponto_d180));
            } else if (direcao >= 210 && direcao < 240) {
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_ponto_d210));
            } else if (direcao >= 240 && direcao < 270) {
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_ponto_d240));
            } else if (direcao >= 270 && direcao < 300) {
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_ponto_d270));
            } else if (direcao >= 300 && direcao < 330) {
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_ponto_d300));
            } else if (direcao >= 330 && direcao < 360) {
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_ponto_d330));
            } else {
                marker.setIcon(busSelectedMarker);
            }
        }
    }

    @Override
    public void configServicoTempoReal() {
        padraoTempoReal = new TranscolServicoTempoReal();
    }

    /**
     * Tapping a line opens the detail dialog, and only when a Transcol stop is selected. The
     * description is split on " / ": "A / B" gives "A" and "B", while a text without the
     * separator, or with more than one, passes "" as the second part. The favorite callbacks
     * recolor the heart icon in the tapped row and set its tag to "fav" or "notfav".
     */
    @Override
    public void configOnClickListaLinhas() {
        listLinhas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, int i, long l) {
                final String[] descricao = linhas.get(i).getDescricaoLinha().split(" / ");
                if (getPontoSelecionado() != null)
                    AlertMessages.showDialogDetalheTranscolOnline(getPontoSelecionado(), String.valueOf(linhas.get(i).getLinhaId()),
                            linhas.get(i).getIdentificadorLinha(), descricao[0],
                            descricao.length == 2 ? descricao[1] : "",
                            TranscolOnlineActivity.this, new AlertMessages.FavoriteCallback() {
                                @Override
                                public void onFavorite() {
                                    ((ImageView) view.findViewById(R.id.imageViewLinhaFavorita)).setColorFilter(getResources().getColor(R.color.color_accent), PorterDuff.Mode.MULTIPLY);
                                    ToastMessage.showToastGeneric(TranscolOnlineActivity.this, "Adicionado aos favoritos");
                                    view.findViewById(R.id.imageViewLinhaFavorita).setTag("fav");
                                }

                                @Override
                                public void onUnfavorite() {
                                    ((ImageView) view.findViewById(R.id.imageViewLinhaFavorita)).setColorFilter(getResources().getColor(R.color.color_divider_grey), PorterDuff.Mode.MULTIPLY);
                                    ToastMessage.showToastGeneric(TranscolOnlineActivity.this, "Removido dos favoritos");
                                    view.findViewById(R.id.imageViewLinhaFavorita).setTag("notfav");
                                }
                            });
            }
        });
    }

    /**
     * The adapter holds the same list that the fetch callbacks clear and refill, so that list must
     * not be replaced with a new one.
     */
    @Override
    public void configLinhasAdapter() {
        linhas = new ArrayList<>();
        mAdapter = new LinhasTranscolAdapter(TranscolOnlineActivity.this, linhas, getPontoSelecionado());
        listLinhas = (ListView) findViewById(R.id.list);
        listLinhas.setAdapter(mAdapter);
    }

    @Override
    public void buscarQuantidadePontos() {
        ((TranscolServicoTempoReal) padraoTempoReal).getServicoTempoReal().buscarQuantidadePontos(new retrofit.Callback<Integer>() {
            @Override
            public void success(Integer qtd, Response response) {
                if (pontosOnibus != null) {
                    if (pontosOnibus.size() != qtd.intValue())
                        showDialogAtualizarPontos();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                retrofitError.printStackTrace();
            }
        });
    }

    @Override
    public void buscarPontos() {
        // The progress dialog is stored in the shared dialog field; success dismisses it here, and
        // failure is handed to tratamentoErroBuscaPontos in the base class.
        dialog = AlertMessages.buscandoPontos(this);
        dialog.show();
        ((TranscolServicoTempoReal) padraoTempoReal).getServicoTempoReal().buscarPontos(new retrofit.Callback<List<PontoTranscol>>() {
            @Override
            public void success(List<PontoTranscol> pontos, Response response) {
                salvarPontosPrepararMapa(pontos);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                tratamentoErroBuscaPontos();
            }
        });
    }

    @Override
    public void buscarLinhasDoPonto() {
        if (itemAtual != null) {
            layoutProgress.setVisibility(View.VISIBLE);
            layoutMsgErro.setVisibility(View.GONE);
            layoutTentarNovamente.setVisibility(View.GONE);
            mAdapter.clear();
            ((TranscolServicoTempoReal) padraoTempoReal).getServicoTempoReal().buscarLinhasDoPonto(String.valueOf(itemAtual.getCodigo()), new retrofit.Callback<List<LinhaPrevisaoTranscol>>() {

                @Override
                public void success(List<LinhaPrevisaoTranscol> linhasPrevisao, Response response) {
                    linhas.clear();
                    Collections.sort(linhasPrevisao);
                    linhas.addAll(linhasPrevisao);
                    mAdapter.setPonto(getPontoSelecionado());
                    mAdapter.notifyDataSetChanged();
                    layoutProgress.setVisibility(View.GONE);
                    if (linhas == null || linhas.isEmpty()) {
                        layoutMsgErro.setVisibility(View.VISIBLE);
                        layoutTentarNovamente.setVisibility(View.GONE);
                    } else {
                        layoutMsgErro.setVisibility(View.GONE);
                        layoutTentarNovamente.setVisibility(View.GONE);
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    linhas.clear();
                    mAdapter.setPonto(null);
                    mAdapter.notifyDataSetChanged();
                    layoutProgress.setVisibility(View.GONE);
                    layoutMsgErro.setVisibility(View.GONE);
                    layoutTentarNovamente.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void onClickPainel() {
        Intent intent = new Intent(this, PontoTranscolFavoritoActivity.class);
        intent.putExtra("ponto", itemAtual);
        AlertMessages.showAlertIndisponivelTempoReal(this);
    }


    @Override
    protected boolean isPontoFavorito(br.com.pritedor.model.Ponto ponto) {
        if (itemAtual != null) {
            return SharedPreferenceUtil.isFavoritoPontoTranscol(itemAtual.getNumeroPonto(), this);
        }
        return false;
    }

    @Override
    protected void configListenerCabecalhoFab() {
        cabecalhoFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (itemAtual != null) {
                    if (SharedPreferenceUtil.isFavoritoPontoTranscol(itemAtual.getNumeroPonto(), TranscolOnlineActivity.this)) {
                        SharedPreferenceUtil.removePontoTranscol(((PontoTranscol) itemAtual), TranscolOnlineActivity.this);
                        cabecalhoFAB.setImageResource(R.drawable.ic_favorito_off);
                    } else {
                        SharedPreferenceUtil.addPontoTranscol(((PontoTranscol) itemAtual), TranscolOnlineActivity.this);
                        cabecalhoFAB.setImageResource(R.drawable.ic_favorito);
                    }
                }
            }
        });
    }

    /**
     * Returns null both when nothing is selected and when the selected item is not a
     * PontoTranscol, so callers check for null before use.
     */
    public static PontoTranscol getPontoSelecionado() {
        if (itemAtual instanceof PontoTranscol) {
            return (PontoTranscol) itemAtual;
        }
        return null;
    }

    private void showDialogExperimento() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setPositiveButton("Entendi", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setView(R.layout.dialog_experimento)
                .setCancelable(false)
                .show();
        // The positive button is recolored only after show(), because AlertDialog creates its
        // buttons when the dialog is shown.
        Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        b.setTextColor(getResources().getColor(R.color.color_transcol));
    }

}
