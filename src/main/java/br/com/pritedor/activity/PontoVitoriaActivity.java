/*
 * Specializes ServicoTempoRealActivity for the Ponto Vitória real-time service, overriding the
 * service setup, adapter, list click handling, favorite toggle, stop-count check, stop download
 * and per-stop forecast fetch. The selected stop is kept in itemAtual, which must be static
 * because the static getPontoSelecionado returns it, so every instance shares it. Forecast and
 * stop requests run through Retrofit callbacks that fill linhas and update the progress, message
 * and retry layouts, dialog and point list inherited from the parent.
 */
package br.com.pritedor.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PontoVitoriaActivity extends ServicoTempoRealActivity {

	/**
	 * Backing list handed to the adapter; each fetch refills it in place, and clicks read rows
	 * from it by index.
	 */
	private List<LinhaPV> linhas;
	private LinhasPVAdapter mAdapter;


	/**
	 * Inicializa ponto se venha de favoritos para ir direto para o metodo
	 * buscarLinhasDoPonto
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// itemAtual is assigned before super.onCreate, so it is already set when any code run from
		// the parent's onCreate reads it.
		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			itemAtual = (Ponto) extras.getSerializable("ponto");
		}
		super.onCreate(savedInstanceState);
	
	}
	
	/**
	 * Configura servico a ser utilizado
	 */
	@Override
	public void configServicoTempoReal() {

		// The casts to PontoVitoriaServicoTempoReal in the request methods rely on this concrete
		// type.
		padraoTempoReal = new PontoVitoriaServicoTempoReal();

	}
	
	
	/**
	 * Tratamento do evento de click.
	 * Abre o detalhe da linha clicada.
	 */
	@Override
	public void configOnClickListaLinhas() {

		listLinhas.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, final View view, int index, long id) {

				// Unlike the Transcol screen, this splits on "/" without spaces, so "Linha
				// A/Centro" gives "Linha A" and "Centro"; any other part count sends an empty
				// second value.
				String[] descricao = linhas.get(index).getDescricao().split("/");
				if (getPontoSelecionado() != null)
				{
					AlertMessages.showDialogDetalhePontoVitoria(getPontoSelecionado(),
							linhas.get(index).getId(), descricao[0], descricao.length == 2 ? descricao[1] : "",
							PontoVitoriaActivity.this, new AlertMessages.FavoriteCallback() {
						@Override
						public void onFavorite() {
							((ImageView) view.findViewById(R.id.imageViewLinhaFavorita)).setColorFilter(
									getResources().getColor(R.color.color_accent),
									PorterDuff.Mode.MULTIPLY);
							ToastMessage.showToastGeneric(PontoVitoriaActivity.this, "Adicionado aos favoritos");
							view.findViewById(R.id.imageViewLinhaFavorita).setTag("fav");
						}

						@Override
						public void onUnfavorite() {
							((ImageView) view.findViewById(R.id.imageViewLinhaFavorita)).setColorFilter(
									getResources().getColor(R.color.color_divider_grey),
									PorterDuff.Mode.MULTIPLY);
							ToastMessage.showToastGeneric(PontoVitoriaActivity.this, "Removido dos favoritos");
							view.findViewById(R.id.imageViewLinhaFavorita).setTag("notfav");
						}
					}).show();
				}


			}
		});

	}
	
	@Override
	protected void configListenerCabecalhoFab() 
	{
		cabecalhoFAB.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// Toggles the saved favorite state of the current stop and swaps the FAB icon to
				// match.
				if (SharedPreferenceUtil.isFavoritoPontoPontoVitoria(itemAtual.getNumeroPonto(), PontoVitoriaActivity.this))
				{
					SharedPreferenceUtil.removePontoPontoVitoria(itemAtual, PontoVitoriaActivity.this);
					cabecalhoFAB.setImageResource(R.drawable.ic_favorito_off);
				}
				else 
				{
					SharedPreferenceUtil.addPontoPontoVitoria(itemAtual, PontoVitoriaActivity.this);
					cabecalhoFAB.setImageResource(R.drawable.ic_favorito);
				}
			}
		});
	}
	
	@Override
	protected boolean isPontoFavorito(Ponto ponto) 
	{
		// Answers from itemAtual's stop number in shared preferences.
		return SharedPreferenceUtil.isFavoritoPontoPontoVitoria(itemAtual.getNumeroPonto(), PontoVitoriaActivity.this);
	}
	
	
	@Override
	public void configLinhasAdapter() 
	{
		linhas = new ArrayList<LinhaPV>();
		// The adapter starts with the current stop, and buscarLinhasDoPonto passes it again
		// through setPonto after each fetch.
		mAdapter = new LinhasPVAdapter(this, linhas,getPontoSelecionado());
		listLinhas = (ListView) findViewById(R.id.list);
		listLinhas.setAdapter(mAdapter);

	}
	
	
	@Override
	public void buscarQuantidadePontos()
	{
		((PontoVitoriaServicoTempoReal)padraoTempoReal).getServicoTempoReal().buscarQuantidadePontos(new Callback<Integer>() {

			@Override
			public void success(Integer pontoCount, Response response) 
			{
				// Compares the locally held point count with the server's count, so 120 cached
				// points against a server count of 125 offers to update; with no local list
				// nothing is shown, and a failed request is only logged.
				if (pontosOnibus != null 
				&& pontosOnibus.size() !=pontoCount) 
				{	
					showDialogAtualizarPontos();
				}					
			}

			@Override
			public void failure(RetrofitError erro) 
			{
				erro.printStackTrace();
			}

		});
	}
	
	@Override
	public void buscarPontos()
	{
		// The progress dialog is kept in the inherited dialog field so the success callback can
		// dismiss it, and it is dismissed only if it is still showing.
		dialog = AlertMessages.buscandoPontos(this);
		dialog.show();
		
		
		((PontoVitoriaServicoTempoReal)padraoTempoReal).getServicoTempoReal().buscarPontos(new Callback<List<Ponto>>() {
			
			@Override
			public void success(List<Ponto> pontosRetorno, Response response) 
			{		
				// The points are saved and the map is prepared before the dialog closes.
				salvarPontosPrepararMapa(pontosRetorno);
				if(dialog != null && dialog.isShowing())
				{	
					dialog.dismiss();	
				}					
				
			}
			
			@Override
			public void failure(RetrofitError erro) 
			{
				tratamentoErroBuscaPontos();
			}
		});
	}
	
	
	
	
	/**
	 * Chama o servidor para buscar previsões por linha
	 */
	@Override
	public void buscarLinhasDoPonto() {
		
		if (itemAtual != null) {

			layoutProgress.setVisibility(View.VISIBLE);
			layoutMsgErro.setVisibility(View.GONE);
			layoutTentarNovamente.setVisibility(View.GONE);
			mAdapter.clear();
			// The request is sent only when the service is the Ponto Vitória one created in
			// configServicoTempoReal; otherwise the progress layout stays visible.
			if (padraoTempoReal instanceof PontoVitoriaServicoTempoReal) {
				((PontoVitoriaServicoTempoReal) padraoTempoReal).getServicoTempoReal().buscarPontoPrevisoes(itemAtual.getNumeroPonto(), new Callback<List<PontoPrevisoes>>() {

					@Override
					public void success(List<PontoPrevisoes> pontoPrevisoesRetorno, Response response) {			
						linhas.clear();
						// After sorting, each entry contributes its line, which gets the first
						// formatted forecast string only when forecasts exist; lines with a null
						// description are dropped, so three entries with one missing a description
						// give two rows.
						Collections.sort(pontoPrevisoesRetorno);
						for (PontoPrevisoes pp : pontoPrevisoesRetorno) {
							Previsoes previsoesPonto = pp.getPrevisoes();
							LinhaPV linha = pp.getLinha();
							if (previsoesPonto != null && previsoesPonto.getListPrevisao() != null
									&& !previsoesPonto.getListPrevisao().isEmpty()) {
								linha.setPrevisao(Util.getPrevisaoAsArrayOfString(previsoesPonto)[0]);
							}
							if(linha.getDescricao() != null)
							{
								linhas.add(linha);
							}
							
						}
						// The adapter is given the current stop again on success, and the failure
						// path clears it to null.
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
					public void failure(RetrofitError erro) {
						// Failure empties the rows and shows the retry layout instead of the
						// empty-result message.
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

	}
	
	@Override
	public void  onClickPainel()
	{
		Intent intent = new Intent(this,PontoPontoVitoriaFavoritoActivity.class);
		intent.putExtra("ponto", itemAtual);
		
		AlertMessages.showAlertIndisponivelTempoReal(this);

	}
	
	/**
	 * Static accessor, so the click handler, adapter setup and callbacks all read the same shared
	 * stop.
	 */
	public static Ponto getPontoSelecionado()
	{
		return itemAtual;
	}
}
