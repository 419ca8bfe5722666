/*
 * Lists the lines that serve a stop, showing each line's code, its forecast text, its two end
 * names and, for route forecasts, the travel time. getView reuses rows through the holder kept in
 * the view tag and parses the description into the two ends and a via label. When a stop (Ponto)
 * is set, each row also gets a heart button whose state is read from and written to
 * SharedPreferenceUtil under the stop and the line id.
 */
package br.com.pritedor.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.pritedor.activity.R;
import br.com.pritedor.model.LinhaPV;
import br.com.pritedor.model.Ponto;
import br.com.pritedor.utils.SharedPreferenceUtil;
import br.com.pritedor.utils.Util;

import java.util.List;

public class LinhasPVAdapter extends BaseAdapter{

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private List<LinhaPV> mLinhas;
	private Ponto ponto;
	/**
	 * Set only by the four-argument constructor; the three-argument constructor leaves it false,
	 * which keeps the travel-time block hidden.
	 */
	private boolean previsaoRota;
	
	public LinhasPVAdapter(Context context,List<LinhaPV> linhas,Ponto ponto) {
		this.mLayoutInflater = LayoutInflater.from(context);
		this.mContext = context;
		this.mLinhas = linhas;
		this.ponto = ponto;
	}
	
	public LinhasPVAdapter(Context context, List<LinhaPV> linhas, Ponto ponto,boolean previsaoRota) {
		this.mLayoutInflater = LayoutInflater.from(context);
		this.mContext = context;
		this.mLinhas = linhas;
		this.ponto = ponto;
		this.previsaoRota = previsaoRota;
	}
	
	/**
	 * Replacing the stop affects favourites only on rows drawn after this call.
	 */
	public void setPonto(Ponto ponto){
		this.ponto = ponto;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows.
		return (this.mLinhas != null && !this.mLinhas.isEmpty()) ? this.mLinhas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.mLinhas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null || convertView.getTag() == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_lista_linhas_pv, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
        	holder = (ViewHolder) convertView.getTag();
        }
		
        LinhaPV linha = (LinhaPV) getItem(position);
        holder.linha = linha;
        
        holder.mLinhaCod.setText(linha.getId());
        holder.mPrevisao.setText(linha.getPrevisao());
        
        long tempoViagem = linha.getTempoViagem();
        // Travel time shows only for a positive value in route-forecast mode. For example, 12
        // shows "12 min", while 0 hides the block with GONE so it takes no space.
        if(tempoViagem > 0 && previsaoRota){
        	holder.layoutTempoViagem.setVisibility(View.VISIBLE);
        	holder.tempoViagem.setText(tempoViagem +" min");
        }else{
        	holder.layoutTempoViagem.setVisibility(View.GONE);
        }
        
        if(linha.getDescricao() == null || linha.getDescricao().isEmpty()){
        	holder.mPartida1.setText("Não informado");
        	holder.mPartida2.setText("Não informado");
        	holder.mPartidaVia.setText("");
        }else{
        	// The description is lower-cased and split on "/" into the two ends. For "terminal
        	// a/terminal b via rua c", mPartida1 shows "terminal a", mPartida2 shows "terminal b"
        	// and mPartidaVia shows "via rua c", each passed through Util.myCapitalize.
        	String[] auxDecricao = linha.getDescricao().toLowerCase().split("/");
        	
        	if(auxDecricao.length == 2){
	        	
        		if(auxDecricao[0].contains(" via ")){
	        		
	        		String[] partida1 = auxDecricao[0].split(" via ");
	        		
	        		holder.mPartida1.setText(Util.myCapitalize(partida1[0]));
	        		holder.mPartidaVia.setText("via "+Util.myCapitalize(partida1[1]));
	        		
	        	}else{
	        		
	        		holder.mPartida1.setText(Util.myCapitalize(auxDecricao[0]));
	        		holder.mPartidaVia.setText("");
	        	}
	        	
	        	// When both ends contain " via ", this second text replaces the first in the
	        	// shared via label.
	        	if(auxDecricao[1].contains(" via ")){
	        		
	        		String[] partida2 = auxDecricao[1].split(" via ");
	        		
	        		holder.mPartida2.setText(Util.myCapitalize(partida2[0]));
	        		holder.mPartidaVia.setText("via "+Util.myCapitalize(partida2[1]));
	        		
	        	}else{
	        		
	        		holder.mPartida2.setText(Util.myCapitalize(auxDecricao[1]));
	        	}
        	}else{
	        	
	        	// When the split does not give exactly two parts, only the text before the first
	        	// "/" is used, as the first end, and the second end is left blank.
	        	String[] auxDecricao2 = auxDecricao[0].split(" via ");
	        	
	        	if(auxDecricao2.length == 2){
	        	
	        		holder.mPartida1.setText(Util.myCapitalize(auxDecricao2[0]));
	            	holder.mPartidaVia.setText("via "+Util.myCapitalize(auxDecricao2[1]));
	            	holder.mPartida2.setText("");
	        	}else{
	        		
	        		holder.mPartida1.setText(Util.myCapitalize(auxDecricao2[0]));
	            	holder.mPartidaVia.setText("");
	            	holder.mPartida2.setText("");
	        	}
        	}
        }
        
        // Without a stop, this call reads no favourite state and sets no click listener.
        if(this.ponto != null){

        	holder.setFavorite(SharedPreferenceUtil.isFavoritoLinhaPontoVitoria(this.ponto.getNumeroPonto(), this.mLinhas.get(position).getId(), mContext));
        	
        	// The listener is rebuilt on every bind so that it captures the current holder, line
        	// and position.
        	View.OnClickListener listener = new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// The icon's tag, set by setFavorite, decides whether this tap removes or adds
					// the favourite.
					if(holder.imgFavoriteInfo.getTag().equals("fav")){
						holder.setFavorite(false);
						SharedPreferenceUtil.removeLinhaPontoVitoria(ponto, mLinhas.get(position).getId(), mContext);
						Log.d("log123", "saiu do favorito: " + mLinhas.get(position).getId() +" " +ponto);
					}else{
						
						// Adding is skipped for a line with no description. The stored ends come
						// from the original-case description split on "/", and the second end is
						// empty unless there are exactly two parts.
						if(linha.getDescricao() != null){
							
							String[] descricao = linha.getDescricao().split("/");
							
							SharedPreferenceUtil.addLinhaPontoVitoria(ponto, mLinhas.get(position).getId(),descricao[0],(descricao.length == 2) ?descricao[1]:"" ,mContext);
							holder.setFavorite(true);
							Log.d("log123", "entrou no favorito: " + mLinhas.get(position).getId() +" " +ponto);
						}
					}
				}
			};
			
			holder.btnFavorite.setOnClickListener(listener);
        }
	    convertView.setTag(holder);
	    return convertView;
	}
	
	
	/**
	 * Empties the list this adapter holds, which is the caller's own list, because the
	 * constructors keep the reference without copying it.
	 */
	public void clear() {
		this.mLinhas.clear();
		notifyDataSetChanged();
	}



	public class ViewHolder {
		
		LinhaPV linha;
		public TextView mLinhaCod;
		TextView mPrevisao;
		TextView mPartida1;
		TextView mPartida2;
		TextView mPartidaVia;
		ImageView imgFavoriteInfo;
		LinearLayout btnFavorite;
		LinearLayout layoutTempoViagem;
		TextView tempoViagem;
		
		public ViewHolder(View v) {
			mLinhaCod = (TextView) v.findViewById(R.id.linhaCod);
			mPartida1 = (TextView) v.findViewById(R.id.id_partida1);
			mPartida2 = (TextView) v.findViewById(R.id.id_partida2);
			mPartidaVia = (TextView) v.findViewById(R.id.id_partida_via);
			imgFavoriteInfo = (ImageView) v.findViewById(R.id.imageViewLinhaFavorita);
			btnFavorite = (LinearLayout) v.findViewById(R.id.btn_favorite);
			mPrevisao = (TextView) v.findViewById(R.id.txtPrevisao);
			layoutTempoViagem = (LinearLayout) v.findViewById(R.id.layoutTempoViagem);
			tempoViagem = (TextView) v.findViewById(R.id.tempoViagem);
		}
		
		/**
		 * Only the tint and the tag change here; the image itself stays the one set in the layout.
		 */
		public void setFavorite(boolean isFavorita){
			
			if(isFavorita){
				imgFavoriteInfo.setColorFilter(mContext.getResources().getColor(R.color.color_accent),PorterDuff.Mode.MULTIPLY);
				imgFavoriteInfo.setTag("fav");
			}else{
				imgFavoriteInfo.setColorFilter(mContext.getResources().getColor(R.color.color_divider_grey),PorterDuff.Mode.MULTIPLY);
				imgFavoriteInfo.setTag("notfav");
			}
		}
	}

}
