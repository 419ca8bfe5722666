/*
 * Shows a sorted list of transit lines in a RecyclerView and lets the user toggle each one as a
 * favourite. configureViewHolder fills a row with the line's code, its end points and its heart
 * icon, and picks colours from whether the line is available offline and from the company. A tap
 * on the card goes to the item click listener. A tap on the heart is handled in the holder, which
 * either updates and saves the line directly or, for a line not yet available offline, hands it to
 * the favourite listener and waits for the OnListenerBaixarFavorito callback to save it and
 * refresh its row.
 */
package br.com.pritedor.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pritedor.activity.R;
import br.com.pritedor.model.Empresa;
import br.com.pritedor.utils.ToastMessage;
import br.com.pritedor.utils.Util;
import br.com.pritedor.utils.UtilDB;

import com.pritedor.dao.Linha;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LinhasAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Optional; while it is null, tapping the heart of a line that is not available offline does
     * nothing.
     */
    private OnClickListenerFavorito mClickListenerFavorito;
    private Context mContext;
    private List<Linha> mTodasLinhas;
    private Empresa mEmpresa;
    private OnItemClickListener mItemClickListener;

    /**
     * Receives the line, its adapter position and a callback. The implementer calls the callback
     * with the line once the line can be marked as favourite, and the adapter saves the line only
     * inside that callback.
     */
    public interface OnClickListenerFavorito {
        void OnClickFavorito(Linha linhaTemp, int id, OnListenerBaixarFavorito callback);
    }

    public interface OnListenerBaixarFavorito {
        void onFinish(Linha linhaTemp);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public LinhasAdapter(Context context, Empresa empresa, List<Linha> linhas) {
        this.mContext = context;
        // The caller's list is copied before sorting, so the sort uses Linha's natural ordering
        // without reordering the caller's list.
        this.mTodasLinhas = new ArrayList(linhas);
        this.mEmpresa = empresa;
        this.mClickListenerFavorito = null;
        this.mItemClickListener = null;
        Collections.sort(this.mTodasLinhas);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout backgroundTag;
        LinearLayout btFavorita;
        CardView cardView;
        TextView mBarra;
        TextView mLinhaCod;
        TextView mPartida1;
        TextView mPartida2;
        TextView mPartidaVia;
        ImageView imgFavoriteInfo;

        /**
         * Passes on the holder's current adapter position, which can be RecyclerView.NO_POSITION
         * while the row is being removed.
         */
        public void onClick(View v) {
            if (LinhasAdapter.this.mItemClickListener != null) {
                LinhasAdapter.this.mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }

        public ViewHolder(View convertView) {
            super(convertView);
            this.mLinhaCod = convertView.findViewById(R.id.linhaCod);
            this.mPartida1 = convertView.findViewById(R.id.id_partida1);
            this.mPartida2 = convertView.findViewById(R.id.id_partida2);
            this.mPartidaVia = convertView.findViewById(R.id.id_partida_via);
            this.imgFavoriteInfo = convertView.findViewById(R.id.imageViewLinhaFavorita);
            this.backgroundTag = convertView.findViewById(R.id.linear_layout_tag);
            this.btFavorita = convertView.findViewById(R.id.btFavorito);
            this.mBarra = convertView.findViewById(R.id.txtBarra);
            this.cardView = convertView.findViewById(R.id.cardViewLinhas);
            this.cardView.setOnClickListener(this);
            this.btFavorita.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ViewHolder.this.onClickFavorito(ViewHolder.this.getAdapterPosition());
                }
            });
        }

        /**
         * The tag "fav" or "notfav" records the icon's state on the view itself.
         */
        public void setFavorite(boolean isFavorita) {
            if (isFavorita) {
                this.imgFavoriteInfo.setImageDrawable(LinhasAdapter.this.mContext.getResources().getDrawable(R.drawable.ic_coracao));
                this.imgFavoriteInfo.setColorFilter(LinhasAdapter.this.mContext.getResources().getColor(R.color.color_accent), PorterDuff.Mode.MULTIPLY);
                this.imgFavoriteInfo.setTag("fav");
                return;
            }
            this.imgFavoriteInfo.setImageDrawable(LinhasAdapter.this.mContext.getResources().getDrawable(R.drawable.ic_coracao_off));
            this.imgFavoriteInfo.setColorFilter(LinhasAdapter.this.mContext.getResources().getColor(R.color.color_divider_grey), PorterDuff.Mode.MULTIPLY);
            this.imgFavoriteInfo.setTag("notfav");
        }

        /**
         * Called with linha.estaDisponivelOffline(). When that is false, every label and the tag
         * strip turn to the disabled colour; when it is true, the company colours and the normal
         * text colours are applied.
         */
        public void setOffline(boolean isOffline, Linha linha) {
            if (!isOffline) {
                this.backgroundTag.setBackgroundResource(R.color.color_disabled_linhas);
                this.mLinhaCod.setTextColor(LinhasAdapter.this.mContext.getResources().getColor(R.color.color_disabled_linhas));
                this.mPartida1.setTextColor(LinhasAdapter.this.mContext.getResources().getColor(R.color.color_disabled_linhas));
                this.mPartida2.setTextColor(LinhasAdapter.this.mContext.getResources().getColor(R.color.color_disabled_linhas));
                this.mPartidaVia.setTextColor(LinhasAdapter.this.mContext.getResources().getColor(R.color.color_disabled_linhas));
                this.mBarra.setTextColor(LinhasAdapter.this.mContext.getResources().getColor(R.color.color_disabled_linhas));
                return;
            }
            setColorEmpresa(linha);
            this.mPartida1.setTextColor(LinhasAdapter.this.mContext.getResources().getColor(R.color.color_text_dark));
            this.mPartida2.setTextColor(LinhasAdapter.this.mContext.getResources().getColor(R.color.color_text_dark));
            this.mPartidaVia.setTextColor(LinhasAdapter.this.mContext.getResources().getColor(R.color.color_text_grey));
            this.mBarra.setTextColor(LinhasAdapter.this.mContext.getResources().getColor(R.color.color_text_dark));
        }

        /**
         * empresa.getColor() is used as a colour resource id for both the code text and the strip
         * background.
         */
        public void setColor(Empresa empresa) {
            this.mLinhaCod.setTextColor(LinhasAdapter.this.mContext.getResources().getColor(empresa.getColor()));
            this.backgroundTag.setBackgroundResource(empresa.getColor());
        }

        /**
         * For the company queried as "ceturb", the colour follows the numeric line code: below 400
         * gets the dark colour, 1000 and up gets the seletivo colour, and 400 to 999 gets the
         * transcol colour. For example, code 507 gets transcol and 1200 gets seletivo. Other
         * companies use their own colour through setColor.
         */
        public void setColorEmpresa(Linha linha) {
            if (LinhasAdapter.this.mEmpresa.getNomeConsulta().equals("ceturb")) {
                if (linha.getIntegerCod() < 400 || linha.getIntegerCod() >= 1000) {
                    if (linha.getIntegerCod() < 400) {
                        this.mLinhaCod.setTextColor(LinhasAdapter.this.mContext.getResources().getColor(R.color.color_ponto_vitoria_dark));
                        this.backgroundTag.setBackgroundResource(R.color.color_ponto_vitoria_dark);
                        return;
                    }
                    this.mLinhaCod.setTextColor(LinhasAdapter.this.mContext.getResources().getColor(R.color.color_seletivo));
                    this.backgroundTag.setBackgroundResource(R.color.color_seletivo);
                    return;
                }
                this.mLinhaCod.setTextColor(LinhasAdapter.this.mContext.getResources().getColor(R.color.color_transcol));
                this.backgroundTag.setBackgroundResource(R.color.color_transcol);
                return;
            }
            setColor(LinhasAdapter.this.mEmpresa);
        }

        /**
         * End names are split on " VIA " (upper case, with spaces). For "A VIA B", mPartida1 shows
         * the part before and mPartidaVia shows "via " plus the part after, each passed through
         * Util.myCapitalize. The via label is hidden first so a reused holder does not keep the
         * previous line's value.
         */
        public void bindInfos(Linha linha) {
            this.mLinhaCod.setText(linha.getCod());
            this.mPartida1.setText(Util.myCapitalize(linha.getP1_nome()));
            this.mPartidaVia.setVisibility(View.INVISIBLE);
            if (linha.getP1_nome().contains(" VIA ")) {
                String[] auxPartida1 = linha.getP1_nome().split(" VIA ");
                this.mPartida1.setText(Util.myCapitalize(auxPartida1[0]));
                this.mPartidaVia.setText("via " + Util.myCapitalize(auxPartida1[1]));
                this.mPartidaVia.setVisibility(View.VISIBLE);
            }
            this.mPartida2.setText(Util.myCapitalize(linha.getP2_nome()));
            // If both ends contain " VIA ", the second end's via text overwrites the first one,
            // because both share the single mPartidaVia label.
            if (linha.getP2_nome().contains(" VIA ")) {
                String[] auxPartida2 = linha.getP2_nome().split(" VIA ");
                this.mPartida2.setText(Util.myCapitalize(auxPartida2[0]));
                this.mPartidaVia.setText("via " + Util.myCapitalize(auxPartida2[1]));
                this.mPartidaVia.setVisibility(View.VISIBLE);
            }
        }

        /**
         * There are three outcomes. A favourite is unmarked, saved and announced. A non-favourite
         * that is available offline is marked, saved and announced. Any other line goes to
         * mClickListenerFavorito, and nothing is saved until its callback runs.
         */
        public void onClickFavorito(final int position) {
            // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the holder has no
            // bound position, and that value would fail the list lookup below.
            if (position < 0) {
                Log.d("log123", "index menor que 0");
                return;
            }
            final Linha linhaTemp = LinhasAdapter.this.mTodasLinhas.get(position);
            if (linhaTemp.getFavorito()) {
                // The icon changes before the save, so the row shows the new state at once.
                setFavorite(false);
                linhaTemp.setFavorito(false);
                if (LinhasAdapter.this.mContext != null) {
                    ToastMessage.showToastGeneric(LinhasAdapter.this.mContext, linhaTemp.getCod() + " - Removido dos favoritos");
                }
                // Each update through the DAO from mEmpresa.startDao is followed by
                // UtilDB.finishDB.
                LinhasAdapter.this.mEmpresa.startDao(LinhasAdapter.this.mContext).update(linhaTemp);
                UtilDB.finishDB();
            } else if (linhaTemp.estaDisponivelOffline()) {
                setFavorite(true);
                linhaTemp.setFavorito(true);
                LinhasAdapter.this.mEmpresa.startDao(LinhasAdapter.this.mContext).update(linhaTemp);
                UtilDB.finishDB();
                ToastMessage.showToastGeneric(LinhasAdapter.this.mContext, linhaTemp.getCod() + " - Foi adicionado aos favoritos");
            } else if (LinhasAdapter.this.mClickListenerFavorito != null) {
                LinhasAdapter.this.mClickListenerFavorito.OnClickFavorito(linhaTemp, position, new OnListenerBaixarFavorito() {
                    public void onFinish(Linha linhaTemp) {
                        // The line object handed back by the listener is the one that is saved and
                        // placed into the list.
                        linhaTemp.setFavorito(true);
                        LinhasAdapter.this.mEmpresa.startDao(LinhasAdapter.this.mContext).update(linhaTemp);
                        UtilDB.finishDB();
                        // The callback may arrive after the list was replaced or the row recycled,
                        // so the line is found by code and its row redrawn, as a favourite in its
                        // available-offline colours.
                        for (int i = 0; i < LinhasAdapter.this.mTodasLinhas.size(); i++) {
                            if (LinhasAdapter.this.mTodasLinhas.get(i).getCod().equals(linhaTemp.getCod())) {
                                LinhasAdapter.this.mTodasLinhas.set(i, linhaTemp);
                                notifyItemChanged(i);
                            }
                        }
                    }
                });
            }
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Inflated against the parent with attachToRoot false, so the card takes its layout params
        // from the RecyclerView, which attaches the card itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lista_linhas, parent, false));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        configureViewHolder((ViewHolder) holder, position);
    }

    /**
     * Setting the favourite state and then the offline state on every bind resets all styled parts
     * of a recycled holder.
     */
    public void configureViewHolder(ViewHolder holder, int position) {
        Linha linha = this.mTodasLinhas.get(position);
        holder.bindInfos(linha);
        holder.setFavorite(linha.getFavorito());
        holder.setOffline(linha.estaDisponivelOffline(), linha);
    }

    public int getItemCount() {
        if (this.mTodasLinhas.isEmpty()) {
            return 0;
        }
        return this.mTodasLinhas.size();
    }

    public void setOnClickFavorito(OnClickListenerFavorito listenerFavorito) {
        this.mClickListenerFavorito = listenerFavorito;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Unlike the constructor, this keeps the given list as it is, neither copied nor sorted, and
     * later favourite callbacks edit this list in place.
     */
    public void setLista(List<Linha> linhas) {
        this.mTodasLinhas = linhas;
        notifyDataSetChanged();
    }
}
