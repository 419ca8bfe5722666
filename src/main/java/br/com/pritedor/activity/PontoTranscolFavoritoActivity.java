/*
 * Shows the real-time line forecasts for one Transcol stop, which arrives as the serializable
 * "ponto" extra. onCreate binds the views and reads the stop. It then wires the adapter, list
 * clicks, toolbar and swipe before the first buscarLinhasDoPonto call, which needs the adapter,
 * swipe and status layouts already in place. The fetch runs asynchronously through Retrofit, and
 * its callbacks refill the shared linhas list and switch between the list, the empty-result
 * message and the retry layout. Swipe-to-refresh and the retry button both rerun that same fetch,
 * while the options menu toggles the stop's favorite state and opens Street View or an information
 * dialog.
 */
package br.com.pritedor.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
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

import br.com.pritedor.adapters.LinhasTranscolAdapter;
import br.com.pritedor.model.LinhaPrevisaoTranscol;
import br.com.pritedor.model.PontoTranscol;
import br.com.pritedor.model.TranscolServicoTempoReal;
import br.com.pritedor.utils.AlertMessages;
import br.com.pritedor.utils.SharedPreferenceUtil;
import br.com.pritedor.utils.ToastMessage;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PontoTranscolFavoritoActivity extends AppCompatActivity {

	/**
	 * Backing list handed to the adapter in configLinhasAdapter; each fetch clears and refills
	 * this same instance instead of reassigning it, and the item click handler reads rows from it
	 * by index.
	 */
	private List<LinhaPrevisaoTranscol> linhas;
	protected ListView listLinhas;
	private LinhasTranscolAdapter mAdapter;
	private TranscolServicoTempoReal padraoTempoReal;
	private PontoTranscol ponto;
	protected Toolbar toolbar;
	protected TextView descricaoPonto;
	protected TextView enderecoPonto;
	protected SwipeRefreshLayout swipe;
	
	
	protected LinearLayout layoutMsgErro;
	protected LinearLayout layoutTentarNovamente;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ponto_transcol_favorito);
		
		findViews();
		
		// When there are no extras, ponto stays null and buscarLinhasDoPonto then issues no
		// request.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			ponto = (PontoTranscol) extras.getSerializable("ponto");
		}
		padraoTempoReal = new TranscolServicoTempoReal();
		// configLinhasAdapter must run before configOnClickListaLinhas, because it assigns
		// listLinhas, which the click setup dereferences.
		configLinhasAdapter();
		configOnClickListaLinhas();
		configToolbar();
		configSwipe();
		
		buscarLinhasDoPonto();
	}
	
	private void findViews()
	{

		// Both status layouts start hidden; after each fetch the callbacks in buscarLinhasDoPonto
		// decide which one to show.
		layoutMsgErro = (LinearLayout) findViewById(R.id.layoutMsg);
		layoutMsgErro.setVisibility(View.GONE);
		layoutTentarNovamente = (LinearLayout) findViewById(R.id.layoutTentarNovamente);
		Button buttonTentarNovamente = (Button) layoutTentarNovamente.findViewById(R.id.buttonTentarNovamente);
		buttonTentarNovamente.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// Retrying goes through the full fetch, which hides this layout again before the
				// new request starts.
				buscarLinhasDoPonto();
			}
		});
		layoutTentarNovamente.setVisibility(View.GONE);
		
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		descricaoPonto = (TextView) findViewById(R.id.descricaoPonto);
		enderecoPonto = (TextView) findViewById(R.id.enderecoPonto);
		swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
	}
	
	
	/**
	 * Seta desing da Toolbar.
	 */
	protected void configToolbar() {
		setSupportActionBar(toolbar);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setTitle("Ponto " );
		getSupportActionBar().setSubtitle(ponto.getNumeroPonto());
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.setNavigationOnClickListener( new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View arg0) 
			{
				finish();	
			}
		});
		
		toolbar.setTitleTextColor(getResources().getColor(R.color.color_transcol));
		toolbar.setSubtitleTextColor(getResources().getColor(R.color.color_transcol));
		
		// The nickname is stored per stop number in shared preferences; an empty value is replaced
		// by a prompt so the label invites the user to create one.
		String refText = SharedPreferenceUtil.getReferenciaPontoTranscol(ponto.getNumeroPonto(), this);
		if (refText.isEmpty()) {
			refText = "Criar apelido...";

		}
		descricaoPonto.setText(refText);
		enderecoPonto.setText(ponto.getEndereco());
		findViewById(R.id.buttonEditarReferencia).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				AlertMessages.showDialogAlterarNomePontoTranscol(PontoTranscolFavoritoActivity.this,
						ponto,
						descricaoPonto);

			}
		});
		
	}
	
	
	/**
	 * Configura o swipe to update.
	 */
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
	 * Configuração do adapter.
	 */
	public void configLinhasAdapter() {

		linhas = new ArrayList<LinhaPrevisaoTranscol>();
		mAdapter = new LinhasTranscolAdapter(this, linhas,ponto);

		listLinhas = (ListView) findViewById(R.id.list);
		listLinhas.setAdapter(mAdapter);

	}
	
	
	public void showTutorial()
	{
		// Points at the Street View toolbar item, so it only works once the menu exists;
		// onCreateOptionsMenu calls it after checking that the item's view was found.
		TapTargetView.showFor(this, TapTarget.forToolbarMenuItem(toolbar,  R.id.menu_item_streetview, "Não conhece o local do ponto?", "Clique aqui e visualize  o local do ponto em 360º! Não se perca quando chegar lá ;)"));
	}
	
	/**
	 * Chama o servidor para buscar previsões por linha
	 */
	public void buscarLinhasDoPonto() {
		
		// With no stop, nothing is cleared, no spinner starts and no request is sent.
		if (ponto!= null) {

			layoutMsgErro.setVisibility(View.GONE);
			layoutTentarNovamente.setVisibility(View.GONE);
			// Old rows are cleared and the spinner is started before the asynchronous request, so
			// stale forecasts are not shown while waiting.
			mAdapter.clear();
			swipe.setRefreshing(true);
				padraoTempoReal.getServicoTempoReal().buscarLinhasDoPonto(String.valueOf(ponto.getCodigo()), new Callback<List<LinhaPrevisaoTranscol>>() {

					@Override
					public void success(List<LinhaPrevisaoTranscol> linhasRetorno, Response response) {			
						// The server result is sorted by LinhaPrevisaoTranscol's natural order and
						// then copied into linhas, keeping the list instance the adapter was built
						// with.
						linhas.clear();
						Collections.sort(linhasRetorno);
						linhas.addAll(linhasRetorno);
						mAdapter.notifyDataSetChanged();
						swipe.setRefreshing(false);
						
						// An empty but successful response shows the "no lines" message rather
						// than the retry layout, because the request itself worked.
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
						// On failure the list is emptied and only the retry layout is shown, which
						// lets the user tell a failed request apart from a stop with no lines.
						linhas.clear();
						mAdapter.notifyDataSetChanged();
						layoutMsgErro.setVisibility(View.GONE);
						layoutTentarNovamente.setVisibility(View.VISIBLE);
						swipe.setRefreshing(false);
					}

				});

		}

	}
	
	
	
	/**
	 * Tratamento do evento de click.
	 * Abre o detalhe da linha clicada.
	 */
	public void configOnClickListaLinhas() {

		listLinhas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> adapter, final View view, int index, long id) {
				// The description is split on " / ", so "Linha A / Centro" gives "Linha A" and
				// "Centro"; with one part, or with three or more, the second value passed is an
				// empty string.
				String[] descricao = linhas.get(index).getDescricaoLinha()
						.split(" / ");
				if (ponto != null) {
					AlertMessages.showDialogDetalheTranscolOnline(ponto,
							String.valueOf(linhas.get(index).getLinhaId()),
							linhas.get(index).getIdentificadorLinha(),
							descricao[0], descricao.length == 2 ? descricao[1] : "", PontoTranscolFavoritoActivity.this,
							new AlertMessages.FavoriteCallback() {
								@Override
								public void onFavorite() {
									((ImageView) view.findViewById(R.id.imageViewLinhaFavorita)).setColorFilter(
											getResources().getColor(R.color.color_accent),
											PorterDuff.Mode.MULTIPLY);
									ToastMessage.showToastGeneric(PontoTranscolFavoritoActivity.this, "Adicionado aos favoritos");
									view.findViewById(R.id.imageViewLinhaFavorita).setTag("fav");
								}

								@Override
								public void onUnfavorite() {
									((ImageView) view.findViewById(R.id.imageViewLinhaFavorita)).setColorFilter(
											getResources().getColor(R.color.color_divider_grey),
											PorterDuff.Mode.MULTIPLY);
									ToastMessage.showToastGeneric(PontoTranscolFavoritoActivity.this, "Removido dos favoritos");
									view.findViewById(R.id.imageViewLinhaFavorita).setTag("notfav");
								}
							});
				}

			}
		});

	}
	
	/**
	 * Configura menu
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.menu_ponto_favorito, menu);
		// The icon is chosen from the saved favorite state each time the menu is inflated.
		if (!SharedPreferenceUtil.isFavoritoPontoTranscol(ponto.getNumeroPonto(), this))
		{
			menu.findItem(R.id.menu_item_favoritar).setIcon(R.drawable.ic_favorito_off);
		}
		else 
		{
			menu.findItem(R.id.menu_item_favoritar).setIcon(R.drawable.ic_favorito);
		}
		// mutate gives this item its own drawable state, so the color filter does not tint other
		// uses of the same drawable resource.
		menu.findItem(R.id.menu_item_favoritar).getIcon().mutate();
		menu.findItem(R.id.menu_item_favoritar).getIcon().setColorFilter(getResources().getColor(R.color.color_transcol), PorterDuff.Mode.MULTIPLY);
		if (SharedPreferenceUtil.primeiraVezPontoFavorito(this)) {
			// The first-time flag is cleared before the post, so the tutorial is attempted at most
			// once even when the menu item view is not found.
			SharedPreferenceUtil.setPrimeraVezPontoFavorito(this, false);
			// Posting defers the lookup until after the menu views have been added; the null check
			// skips the tutorial when the item has no view in the layout.
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					if (findViewById(R.id.menu_item_streetview) != null) {
						showTutorial();
					}
				}
			});
		}

		return true;
	}
	
	
	/**
	 * Trata click do menu
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		int id = item.getItemId();
		if (id == R.id.menu_item_favoritar) {
			// The toggle follows the stored state; setIcon swaps in a new drawable, which is why
			// it is mutated and tinted again below.
			if (SharedPreferenceUtil.isFavoritoPontoTranscol(ponto.getNumeroPonto(), this)) {
				SharedPreferenceUtil.removePontoTranscol(ponto, this);
				item.setIcon(R.drawable.ic_favorito_off);

				Toast.makeText(getBaseContext(), "Você removeu essa linha dos favoritos", Toast.LENGTH_SHORT).show();
			} else {
				SharedPreferenceUtil.addPontoTranscol(ponto, this);
				item.setIcon(R.drawable.ic_favorito);
				Toast.makeText(getBaseContext(), "Você adicionou essa linha aos favoritos", Toast.LENGTH_SHORT).show();
			}
			item.getIcon().mutate();
			item.getIcon().setColorFilter(getResources().getColor(R.color.color_transcol), PorterDuff.Mode.MULTIPLY);

			return true;
		}

		if (id == R.id.menu_item_streetview) {
			Intent streetIntent = new Intent(this, StreetViewActivity.class);
			// Coordinates are passed as primitive doubles under the "latitude" and "longitude"
			// keys.
			streetIntent.putExtra("latitude", ponto.getLatitude().doubleValue());
			streetIntent.putExtra("longitude", ponto.getLongitude().doubleValue());
			startActivity(streetIntent);
			return true;
		}

		if (id == R.id.menu_item_informacoes) {
			AlertMessages.showDialogInformacoesHorarios(this);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

}
