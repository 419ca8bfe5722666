/*
 * Adapts a list of line forecasts for one stop into list rows showing the line code, colored
 * forecast, accessibility icon, split route description and a favorite toggle. getView reuses rows
 * through a ViewHolder kept in the view's tag and rebinds every field on each call. When a stop is
 * set, the favorite state is read from SharedPreferenceUtil, and a click flips it through the
 * string tag that ViewHolder.setFavorite writes on the star image. Travel time is shown only when
 * the four-argument constructor was given true.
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
import br.com.pritedor.model.LinhaPrevisaoTranscol;
import br.com.pritedor.model.PontoTranscol;
import br.com.pritedor.utils.SharedPreferenceUtil;
import br.com.pritedor.utils.Util;

import java.util.List;

public class LinhasTranscolAdapter extends BaseAdapter {

    private Context mContext;
    private List<LinhaPrevisaoTranscol> mLinhas;
    private LayoutInflater mLayoutInflater;
    /**
     * Stop whose number keys the saved favorites; when null, rows skip favorite lookup and no
     * click handler is attached.
     */
    private PontoTranscol ponto;
    /**
     * Set only by the second constructor, so it stays false with the first one and the travel-time
     * row is then always hidden.
     */
    private boolean previsaoRota;

    public LinhasTranscolAdapter(Context context, List<LinhaPrevisaoTranscol> linhas, PontoTranscol ponto) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mContext        = context;
        this.mLinhas         = linhas;
        this.ponto           = ponto;
    }

    public LinhasTranscolAdapter(Context context, List<LinhaPrevisaoTranscol> linhas, PontoTranscol ponto, boolean previsaoRota) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mContext        = context;
        this.mLinhas         = linhas;
        this.ponto           = ponto;
        this.previsaoRota    = previsaoRota;
    }

    /**
     * Does not notify the list, so rows pick up the new stop only the next time they are bound.
     */
    public void setPonto(PontoTranscol ponto) {
        this.ponto = ponto;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list can show nothing before data arrives.
        if (mLinhas == null || mLinhas.isEmpty()) {
            return 0;
        } else {
            return mLinhas.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return mLinhas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A recycled view without a holder tag is treated like a missing one and inflated fresh.
        if (convertView == null || convertView.getTag() == null) {

            // Inflated without a parent, so the root's layout parameters from the XML are not
            // applied.
            convertView = mLayoutInflater.inflate(R.layout.item_lista_linhas_pv, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LinhaPrevisaoTranscol linha = (LinhaPrevisaoTranscol) getItem(position);
        holder.linha = linha;
        holder.mLinhaCod.setText(linha.getIdentificadorLinha());
        holder.mLinhaCod.setTextColor(mContext.getResources().getColor(R.color.color_transcol));

        //Previsao principal
        holder.mPrevisao.setText(linha.getPrevisaoNaOrigem());
        Util.configPrevisaoColorText(linha, holder.mPrevisao);

        //Cadeirante
        if (linha.isAcessibilidade()) {
            holder.icCadeirante.setVisibility(View.VISIBLE);
        } else {
            holder.icCadeirante.setVisibility(View.GONE);
        }

        // Difference of the two forecasts: origin 5 and destination 17 gives 12, shown as "12
        // min"; zero or negative hides the row.
        long tempoDeViagem = linha.getPrevisaoNoDestinoEmMinutos() - linha.getPrevisaoNaOrigemEmMinutos();

        //previsao no destino
        Log.d("LinhasTranscolAdapter", "getView: previsao origem " + linha.getPrevisaoNaOrigemEmMinutos() + " / previsao destino " + linha.getPrevisaoNoDestinoEmMinutos());

        if (tempoDeViagem > 0 && previsaoRota) {
            holder.layoutTempoViagem.setVisibility(View.VISIBLE);
            holder.tempoViagem.setText(tempoDeViagem + " min");
        } else {
            holder.layoutTempoViagem.setVisibility(View.GONE);
        }

        if (linha.getDescricaoLinha() != null && !linha.getDescricaoLinha().isEmpty()) {

            // A description such as "A / B" splits into two parts for the two endpoints; "A" alone
            // gives one part, and "A / B / C" falls to the second branch, which shows only "A".
            String[] text = linha.getDescricaoLinha().split(" / ");

            if (text != null && text.length == 2) {
                holder.mPartida1.setText(Util.myCapitalize(text[0]));
                holder.mPartida2.setText(Util.myCapitalize(text[1]));

                holder.mPartidaVia.setText(linha.getComplemento() != null && !linha.getComplemento().isEmpty() ? linha.getComplemento() : "");

            } else if (text != null) {
                holder.mPartida1.setText(Util.myCapitalize(text[0]));
                holder.mPartida2.setText("");

                holder.mPartidaVia.setText(linha.getComplemento() != null && !linha.getComplemento().isEmpty() ? linha.getComplemento() : "");

            }
        } else {
            holder.mPartida1.setText("Não informado");
            holder.mPartida2.setText("Não informado");
            holder.mPartidaVia.setText("");
        }

        if (ponto != null) {
            // Favorite membership is looked up by stop number plus line id as text, so the star
            // matches what was saved earlier.
            holder.setFavorite(SharedPreferenceUtil.isFavoritoLinhaTranscolOnline(ponto.getNumeroPonto(), String.valueOf(mLinhas.get(position).getLinhaId()), mContext));
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag written by setFavorite is the toggle state, which holds because
                    // setFavorite runs just above, before this listener can fire.
                    if (holder.imgFavoriteInfo.getTag().equals("fav")) {

                        holder.setFavorite(false);

                        SharedPreferenceUtil.removeLinhaTranscolOnline(ponto,
                                String.valueOf(mLinhas.get(position).getLinhaId()), mContext);

                        Log.d("log123", "saiu do favorito: " + mLinhas.get(position).getLinhaId() + " " + ponto);

                    } else {

                        String descricao = mLinhas.get(position).getDescricaoLinha();
                        // A null description becomes "", so the split still yields one element and
                        // desc[0] exists; the second endpoint is stored only for an exact two-part
                        // split.
                        String[] desc = (descricao != null ? descricao : "").split(" / ");

                        SharedPreferenceUtil.addLinhaTranscolOnline(ponto,
                                String.valueOf(mLinhas.get(position).getLinhaId()),
                                mLinhas.get(position).getIdentificadorLinha(),
                                desc[0],
                                desc.length == 2 ? desc[1] : "",
                                mContext);

                        holder.setFavorite(true);

                        Log.d("log123", "entrou no favorito: " + mLinhas.get(position).getLinhaId() + " " + ponto);
                    }
                }
            };

            holder.btnFavorite.setOnClickListener(clickListener);
        }

        convertView.setTag(holder);

        return convertView;
    }

    /**
     * Empties the list passed in by the caller, not a copy, then redraws the now empty list.
     */
    public void clear() {
        mLinhas.clear();
        notifyDataSetChanged();
    }

    /**
     * Inner, not static, so setFavorite can reach the adapter's context for colors.
     */
    public class ViewHolder {

        LinhaPrevisaoTranscol linha;
        public TextView mLinhaCod;
        TextView mPartida1, mPartida2, mPartidaVia, mPrevisao, tempoViagem;
        ImageView imgFavoriteInfo, icCadeirante;
        LinearLayout btnFavorite,layoutTempoViagem;

        public ViewHolder(View convertView) {
            mLinhaCod = (TextView) convertView.findViewById(R.id.linhaCod);
            mPartida1 = (TextView) convertView.findViewById(R.id.id_partida1);
            mPartida2 = (TextView) convertView.findViewById(R.id.id_partida2);
            mPartidaVia = (TextView) convertView.findViewById(R.id.id_partida_via);
            imgFavoriteInfo = convertView.findViewById(R.id.imageViewLinhaFavorita);
            icCadeirante     = convertView.findViewById(R.id.ic_cadeirante);
            btnFavorite      = convertView.findViewById(R.id.btn_favorite);
            mPrevisao             = convertView.findViewById(R.id.txtPrevisao);
            layoutTempoViagem     = convertView.findViewById(R.id.layoutTempoViagem);
            tempoViagem     = convertView.findViewById(R.id.tempoViagem);
        }

        /**
         * Tints the star with MULTIPLY and records "fav" or "notfav" as its tag, which the click
         * handler reads to decide whether to add or remove.
         */
        public void setFavorite(boolean isFavorite) {
            if (isFavorite) {
                imgFavoriteInfo.setColorFilter(mContext.getResources().getColor(R.color.color_accent), PorterDuff.Mode.MULTIPLY);
                imgFavoriteInfo.setTag("fav");
            } else {
                imgFavoriteInfo.setColorFilter(mContext.getResources().getColor(R.color.color_divider_grey), PorterDuff.Mode.MULTIPLY);
                imgFavoriteInfo.setTag("notfav");
            }
        }
    }
}
