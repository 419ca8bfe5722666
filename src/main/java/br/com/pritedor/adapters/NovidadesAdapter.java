/*
 * Drives a RecyclerView of the user's saved items from one mixed list. Index 0 holds the company
 * list, shown as a horizontal header. Later entries are bus lines, stop predictions, stops or ad
 * views. getItemViewType maps each entry's runtime class (and, for a Linha, its company's class)
 * to a view-type constant. onCreateViewHolder inflates a layout and wires a click handler for that
 * type, and onBindViewHolder casts the entry back and fills the row. Drag moves and the favorite
 * dialogs change the shared list in place and persist it through salvarStatusLista.
 */
package br.com.pritedor.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pritedor.activity.HorarioActivity;
import br.com.pritedor.activity.PontoPontoVitoriaFavoritoActivity;
import br.com.pritedor.activity.PontoTranscolFavoritoActivity;
import br.com.pritedor.activity.R;
import br.com.pritedor.model.Ads;
import br.com.pritedor.model.Alvorada;
import br.com.pritedor.model.Ceturb;
import br.com.pritedor.model.Empresa;
import br.com.pritedor.model.ItemEmpresa;
import br.com.pritedor.model.LinhaPrevisaoTranscol;
import br.com.pritedor.model.Planeta;
import br.com.pritedor.model.Ponto;
import br.com.pritedor.model.PontoTranscol;
import br.com.pritedor.model.Sanremo;
import br.com.pritedor.model.TipoPartida;
import br.com.pritedor.model.TranscolOnline;
import br.com.pritedor.model.Vitoria;
import br.com.pritedor.service.LinhaService;
import br.com.pritedor.touchHelpers.ItemTouchHelperAdapter;
import br.com.pritedor.utils.AlertMessages;
import br.com.pritedor.utils.SharedPreferenceUtil;
import br.com.pritedor.utils.ToastMessage;
import br.com.pritedor.utils.Util;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pritedor.dao.Linha;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements ItemTouchHelperAdapter so a touch helper can forward drag moves to onItemMove.
 */
public class NovidadesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {

    /**
     * Raw, mixed-type list, read by casting the entry at each position, so every entry's class
     * must match the view type getItemViewType reports for it. The caller's list is kept by
     * reference, so add, remove and move change the caller's own list.
     */
    private List mNovidades;
    private Context mContext;

    /**
     * View-type identifiers: the values only need to be distinct from each other and from the -1
     * that getItemViewType returns for an unmatched entry.
     */
    public static final int ALVORADA = 4;
    public static final int CETURB = 0;
    public static final int HEADER = 43;
    public static final int NATIVE_APP_INSTALL_AD_VIEW_TYPE = 9;
    public static final int NATIVE_CONTENT_AD_VIEW_TYPE = 10;
    public static final int PLANETA = 5;
    public static final int PONTO_TRANSCOL = 8;
    public static final int PONTO_VITORIA = 7;
    public static final int PROPAGANDA = 3;
    public static final int SANREMO = 1;
    public static final int TRANSCOL_ONLINE = 6;
    public static final int VITORIA = 2;

    /**
     * Fetched once in the constructor and shared by every click handler and by onItemMove to log
     * SELECT_CONTENT events.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * One Empresa per known company, created with the adapter and handed to every row holder of
     * that type, so all its clicks pass the same object to HorarioActivity.
     */
    private Empresa mEmpresaCeturb = new Ceturb();
    private Empresa mEmpresaSanremo = new Sanremo();
    private Empresa mEmpresaAlvorada = new Alvorada();
    private Empresa mEmpresaPlaneta = new Planeta();

    /**
     * The list is stored as given, not copied. FirebaseAnalytics.getInstance is called with this
     * context, so it must be non-null.
     */
    public NovidadesAdapter(List<Object> novidades, Context context) {
        this.mNovidades = novidades;
        this.mContext = context;
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
    }

    /**
     * Only swaps the reference; nothing is notified, so the caller must trigger a notify call for
     * the RecyclerView to redraw with the new entries.
     */
    public void updateList(List<Object> novidades){
        this.mNovidades = novidades;
    }

    @Override
    public int getItemViewType(int position) {

        // Position 0 is always the header, whatever element is stored there.
        // configureViewHolderHeader casts that element to List<ItemEmpresa>, so index 0 of the list
        // must hold the company list.
        if (position == 0) {

            return HEADER;
        }

        // Linha entries are told apart by the class of their company, not by a field. A Linha
        // whose company is none of these four classes falls through every branch and gets -1.
        if ((mNovidades.get(position) instanceof Linha) && (((Linha)mNovidades.get(position)).getEmpresa() instanceof Ceturb)) {

            return CETURB;

        } else if ((mNovidades.get(position) instanceof Linha)  && (((Linha)mNovidades.get(position)).getEmpresa() instanceof Sanremo)) {

            return SANREMO;

        } else if ((mNovidades.get(position) instanceof Linha)  && (((Linha)mNovidades.get(position)).getEmpresa() instanceof Alvorada)) {

            return ALVORADA;

        } else if ((mNovidades.get(position) instanceof Linha) && (((Linha)mNovidades.get(position)).getEmpresa() instanceof Planeta)) {

            return PLANETA;

        } else if (mNovidades.get(position) instanceof Vitoria) {

            return VITORIA;

        } else if (mNovidades.get(position) instanceof TranscolOnline) {

            return TRANSCOL_ONLINE;

        } else if (mNovidades.get(position) instanceof PontoTranscol) {

            return PONTO_TRANSCOL;

        } else if (mNovidades.get(position) instanceof Ponto) {

            return PONTO_VITORIA;
        }

        else if (mNovidades.get(position) instanceof AdView) {

            return PROPAGANDA;
        }
        // -1 reaches the default branches: onCreateViewHolder builds a line row with no fixed
        // company and onBindViewHolder binds it as a Linha. Any entry here must therefore be a
        // Linha, or the bind cast fails.
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating from the parent's context keeps the row styled with the RecyclerView's theme.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;

        switch (viewType) {

            case HEADER:
                // attachToRoot is false because RecyclerView adds the returned view to itself;
                // attaching it here as well would give it two parents.
                view = inflater.inflate(R.layout.recyclerview_empresas,parent,false);
                return new ViewHolderHeader(view);

            // The four company line types share one layout and one click path; only the Empresa
            // passed in differs.
            case CETURB: return getEmpresaViewHolder(parent, inflater, mEmpresaCeturb);
            case SANREMO: return getEmpresaViewHolder(parent, inflater, mEmpresaSanremo);
            case ALVORADA: return getEmpresaViewHolder(parent, inflater, mEmpresaAlvorada);
            case PLANETA: return getEmpresaViewHolder(parent, inflater, mEmpresaPlaneta);
            case VITORIA:

                view = inflater.inflate(R.layout.item_lista_novidades_vitoria, parent, false);
                // Each holder gets its own listener. Its position comes from getAdapterPosition at
                // click time, so it reflects moves and removals since the bind.
                return new ViewHolderVitoria(view, new IMyViewHolderClicks() {
                    @Override
                    public void onView(View view, final int position) {

                        // getAdapterPosition gives RecyclerView.NO_POSITION (-1) while the holder
                        // is detached or the adapter is mid-update; returning avoids a get(-1).
                        if (position < 0) return;

                        // Final so the dialog callbacks below can put this same object back at the
                        // same index after it was removed.
                        final Vitoria pontoLinha = (Vitoria) mNovidades.get(position);

                        AlertMessages.showDialogDetalhePontoVitoria(pontoLinha.getPonto(), pontoLinha.getCodLinha(),
                                pontoLinha.getPartida1(), pontoLinha.getPartida2(), mContext, new AlertMessages.FavoriteCallback() {
                                    @Override
                                    public void onFavorite() {

                                        // The list is changed before notifyItemInserted because
                                        // RecyclerView reads the new count and entry during the
                                        // notify; addItemList has already saved the list.
                                        addItemList(position, pontoLinha);
                                        notifyItemInserted(position);

                                        if (mContext != null) ToastMessage.showToastGeneric(mContext,"Adicionado aos favoritos");
                                    }

                                    @Override
                                    public void onUnfavorite() {

                                        // removeItemList deletes and persists first, then
                                        // notifyItemRemoved animates the row out. The index is the
                                        // one captured when the dialog opened.
                                        removeItemList(position);
                                        notifyItemRemoved(position);

                                        if (mContext != null) ToastMessage.showToastGeneric(mContext,"Removido dos favoritos");

                                    }
                                }).show();
                    }
                });

            case TRANSCOL_ONLINE:

                view = inflater.inflate(R.layout.item_lista_novidades_transcolonline, parent, false);
                // Same dialog flow as the VITORIA row, but it logs an analytics event first and
                // also passes the line identifier to the dialog.
                return new ViewHolderTranscolOnline(view, new IMyViewHolderClicks() {
                    @Override
                    public void onView(View view, final int position) {

                        if (position < 0) return;

                        final TranscolOnline pontoLinha = (TranscolOnline) mNovidades.get(position);

                        // Analytics payload: ITEM_ID names the action and CONTENT_TYPE groups it
                        // with the other favorite-row events.
                        Bundle params = new Bundle();
                        params.putString(FirebaseAnalytics.Param.ITEM_ID, "abriu previsão transcol");
                        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "abriu favorito");
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

                        AlertMessages.showDialogDetalheTranscolOnline(pontoLinha.getPonto(), pontoLinha.getCodLinha(),
                                pontoLinha.getIdentificadorLinha(), pontoLinha.getPartida1(), pontoLinha.getPartida2(), mContext,
                                new AlertMessages.FavoriteCallback() {
                                    @Override
                                    public void onFavorite() {
                                        addItemList(position, pontoLinha);
                                        notifyItemInserted(position);

                                        if (mContext != null) ToastMessage.showToastGeneric(mContext,"Adicionado aos favoritos");
                                    }

                                    @Override
                                    public void onUnfavorite() {
                                        removeItemList(position);
                                        notifyItemRemoved(position);

                                        if (mContext != null) ToastMessage.showToastGeneric(mContext,"Removido dos favoritos");
                                    }
                                });


                    }
                });

            case PONTO_TRANSCOL:

                view = inflater.inflate(R.layout.item_lista_novidades_ponto_transcol, parent, false);
                // Stop row: the click logs an event, builds an Intent carrying the stop and shows
                // the real-time-unavailable alert.
                return new ViewHolderPontoTranscol(view, new IMyViewHolderClicks() {
                    @Override
                    public void onView(View view, int position) {

                        if (position < 0) return;

                        PontoTranscol pontoTranscol = (PontoTranscol) mNovidades.get(position);

                        Bundle params = new Bundle();
                        params.putString(FirebaseAnalytics.Param.ITEM_ID, "abriu ponto do transcol");
                        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "abriu favorito");
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

                        // putExtra with an object needs the stop to be Serializable or Parcelable,
                        // which the model class must keep.
                        Intent intent = new Intent(mContext, PontoTranscolFavoritoActivity.class);
                        intent.putExtra("ponto", pontoTranscol);

                        // The click ends by showing AlertMessages' real-time-unavailable alert for
                        // the current context.
                        AlertMessages.showAlertIndisponivelTempoReal(mContext);
                    }
                });

            case PONTO_VITORIA:

                view = inflater.inflate(R.layout.item_lista_novidades_ponto_vitoria, parent, false);
                // Same flow as the Transcol stop row, with its own layout, analytics label and
                // activity class.
                return new ViewHolderPontoVitoria(view, new IMyViewHolderClicks() {
                    @Override
                    public void onView(View view, int position) {

                        if (position < 0) return;

                        Ponto ponto = (Ponto)mNovidades.get(position);

                        Bundle params = new Bundle();
                        params.putString(FirebaseAnalytics.Param.ITEM_ID, "abriu ponto do ponto vitoria");
                        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "abriu favorito");
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

                        Intent intent = new Intent(mContext, PontoPontoVitoriaFavoritoActivity.class);
                        intent.putExtra("ponto", ponto);

                        AlertMessages.showAlertIndisponivelTempoReal(mContext);
                    }
                });

            case PROPAGANDA:

                view = inflater.inflate(R.layout.item_lista_ads, parent, false);
                // The ad row is only a container; the AdView itself is placed in it at bind time,
                // because one AdView object is stored in the list.
                return new ViewHolderGoogleAds(view);

            default:
                // Reached for type -1: a null company makes the click handler fall back to the
                // line's own company.
                return getEmpresaViewHolder(parent, inflater, null);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Switches on the holder's own type rather than recomputing it from the position, so each
        // cast matches the holder class onCreateViewHolder built.
        int viewType = holder.getItemViewType();
        switch (viewType) {

            case HEADER:
                this.configureViewHolderHeader((ViewHolderHeader)holder);
                break;

            case VITORIA :
                this.configureViewHolderVitoria((ViewHolderVitoria)holder, position);
                break;

            case TRANSCOL_ONLINE :
                this.configureViewHolderTranscolOnline((ViewHolderTranscolOnline)holder, position);
                break;

            case PONTO_TRANSCOL :
                this.configureViewHolderPontoTranscol((ViewHolderPontoTranscol)holder, position);
                break;

            case PONTO_VITORIA :
                this.configureViewHolderPontoVitoria((ViewHolderPontoVitoria)holder, position);
                break;

            case PROPAGANDA :
                this.configureViewHolderGoogleAds((ViewHolderGoogleAds)holder, position);
                break;

            default:
                // Covers CETURB, SANREMO, ALVORADA, PLANETA and -1, which all received the plain
                // ViewHolder above.
                this.configureViewHolder((ViewHolder)holder, position);
                break;
        }
    }

    @Override
    public int getItemCount() {

        if (mNovidades.isEmpty()) {

            return 0;
        }

        // The header entry at index 0 is counted, so a list holding only the company list shows
        // just the header.
        return mNovidades.size();
    }

    /**
     * Builds a company line row; empresa may be null for rows of type -1, so the handler resolves
     * the company per click.
     */
    private RecyclerView.ViewHolder getEmpresaViewHolder(ViewGroup parent, LayoutInflater inflater, final Empresa empresa) {

        View view = inflater.inflate(R.layout.item_lista_novidades, parent, false);
        return new ViewHolder(view, new IMyViewHolderClicks() {
            @Override
            public void onView(View view, int position) {

                if (position < 0) return;
                // A row of another company (type -1) has no company of its own: the line's is used.
                Empresa empresaLinha = empresa != null ? empresa : ((Linha) mNovidades.get(position)).getEmpresa();

                Bundle params = new Bundle();
                // The event name includes the company's display name, so each company's schedule
                // opens are counted apart.
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "abriu horarios " + empresaLinha.getNomeExibicao());
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "abriu favorito");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

                Intent h = new Intent(mContext,HorarioActivity.class);
                h.putExtra("empresa", empresaLinha);
                h.putExtra("linha", (Linha)mNovidades.get(position));
                // HorarioActivity receives the company, the line and the first available schedule
                // period that LinhaService finds for that line.
                h.putExtra("epoca", LinhaService.getPrimeiraEpocaDisponivel((Linha)mNovidades.get(position)));
                mContext.startActivity(h);
            }
        });
    }

    /* Inicio dos ViewHolders */

    private static class ViewHolderHeader extends RecyclerView.ViewHolder {
        /**
         * Hosts a nested horizontal RecyclerView that lists the companies inside the first row.
         */
        RecyclerView recyclerViewEmpresas;
        RecyclerView.LayoutManager mLayoutManager;

        public ViewHolderHeader(View itemView) {
            super(itemView);
            recyclerViewEmpresas = itemView.findViewById(R.id.recycler_view_empresas);
        }

        /**
         * Creates a new horizontal manager on every call; configureViewHolderHeader calls it on
         * each bind of the header.
         */
        public void setLayoutManager(Context context) {
            mLayoutManager = new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false);
            recyclerViewEmpresas.setLayoutManager(mLayoutManager);
        }
    }

    private static class ViewHolderGoogleAds extends RecyclerView.ViewHolder {

        /**
         * Container into which the shared AdView is moved on bind.
         */
        public LinearLayout adLayoutView;

        public ViewHolderGoogleAds(View itemView) {
            super(itemView);
            adLayoutView = itemView.findViewById(R.id.ad_insert_layout);
        }
    }

    /**
     * Image row whose clicks go to the listener with the adapter position, like the other
     * clickable holders.
     */
    private static class ViewHolderPropaganda extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView imageViewAds;

        public IMyViewHolderClicks mListener;

        public ViewHolderPropaganda(View itemView, IMyViewHolderClicks listener) {
            super(itemView);

            imageViewAds = itemView.findViewById(R.id.imageViewAds);

            itemView.setOnClickListener(this);
            mListener = listener;
        }

        @Override
        public void onClick(View view) {

            // The raw adapter position is passed on; each listener checks it for a negative value
            // itself.
            if (mListener != null) mListener.onView(view, getAdapterPosition());
        }
    }

    /**
     * Holder for a saved stop row: number, reference, address and a stop/terminal label.
     */
    private static class ViewHolderPontoVitoria extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView codCodPonto;
        public TextView txtReferencia;
        public TextView txtEndereco;
        public TextView txtPontoOuTerminal;

        public IMyViewHolderClicks mListener;

        public ViewHolderPontoVitoria(View itemView, IMyViewHolderClicks listener) {
            super(itemView);

            // The stop number is shown in the view whose id is codLinhaCard, the same id the line
            // rows use for the line code.
            codCodPonto = itemView.findViewById(R.id.codLinhaCard);
            txtReferencia = itemView.findViewById(R.id.txtReferencia);
            txtEndereco = itemView.findViewById(R.id.txtEndereco);

            txtPontoOuTerminal = itemView.findViewById(R.id.txtPonto);
            itemView.setOnClickListener(this);

            mListener = listener;
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) mListener.onView(view, getAdapterPosition());
        }
    }

    /**
     * Like the stop holder above, plus a municipality field filled from the Transcol stop.
     */
    private static class ViewHolderPontoTranscol extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView codCodPonto;
        public TextView txtReferencia;
        public TextView txtMunicipio;
        public TextView txtEndereco;
        public TextView txtPontoOuTerminal;

        public IMyViewHolderClicks mListener;

        public ViewHolderPontoTranscol(View itemView, IMyViewHolderClicks listener) {
            super(itemView);

            codCodPonto = itemView.findViewById(R.id.codLinhaCard);
            txtReferencia = itemView.findViewById(R.id.txtReferencia);
            txtMunicipio = itemView.findViewById(R.id.txtMunicipio);
            txtEndereco = itemView.findViewById(R.id.txtEndereco);

            txtPontoOuTerminal = itemView.findViewById(R.id.txtPonto);
            itemView.setOnClickListener(this);

            mListener = listener;
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) mListener.onView(view, getAdapterPosition());
        }
    }

    /**
     * Row for a saved line at a stop with arrival predictions: line code, stop number, stop
     * reference, first prediction and both departure names.
     */
    private static class ViewHolderVitoria extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView codLinhaCard;
        public TextView codPontoCard;
        TextView txtInfoPonto;
        public TextView previsao1;
        TextView txtPartida1;
        TextView txtPartida2;

        public IMyViewHolderClicks mListener;

        public ViewHolderVitoria(View itemView, IMyViewHolderClicks listener) {
            super(itemView);

            codLinhaCard = (TextView) itemView.findViewById(R.id.codLinhaCard);
            codPontoCard = (TextView) itemView.findViewById(R.id.codPontoCard);
            txtInfoPonto = (TextView) itemView.findViewById(R.id.txtInfoPonto);
            previsao1 = (TextView) itemView.findViewById(R.id.previsao1);
            txtPartida1 = (TextView) itemView.findViewById(R.id.txtPartida1);
            txtPartida2 = (TextView) itemView.findViewById(R.id.txtPartida2);

            itemView.setOnClickListener(this);
            mListener = listener;
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) mListener.onView(view, getAdapterPosition());
        }
    }

    /**
     * Same fields and ids as the VITORIA holder, inflated from the Transcol layout.
     */
    private static class ViewHolderTranscolOnline extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView codLinhaCard;
        public TextView codPontoCard;
        TextView txtInfoPonto;
        public TextView previsao1;
        TextView txtPartida1;
        TextView txtPartida2;

        public IMyViewHolderClicks mListener;

        public ViewHolderTranscolOnline(View itemView, IMyViewHolderClicks listener) {
            super(itemView);

            codLinhaCard = (TextView) itemView.findViewById(R.id.codLinhaCard);
            codPontoCard = (TextView) itemView.findViewById(R.id.codPontoCard);
            txtInfoPonto = (TextView) itemView.findViewById(R.id.txtInfoPonto);
            previsao1 = (TextView) itemView.findViewById(R.id.previsao1);
            txtPartida1 = (TextView) itemView.findViewById(R.id.txtPartida1);
            txtPartida2 = (TextView) itemView.findViewById(R.id.txtPartida2);

            itemView.setOnClickListener(this);
            mListener = listener;
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) mListener.onView(view, getAdapterPosition());
        }
    }

    /**
     * Line row: code, company tag, an optional via line and, per departure, a name with two
     * upcoming times joined by a bar.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView codLinhaCard;
        public TextView partida1TV;
        public TextView partida2TV;

        public TextView horario1Partida1;
        public TextView horario2Partida1;
        public TextView horario1Partida2;
        public TextView horario2Partida2;

        public TextView barraPartida2;
        public TextView barraPartida1;
        TextView via;
        public TextView txtEmpresa;
        public LinearLayout linearLayoutTag;

        public IMyViewHolderClicks mListener;

        public ViewHolder(View itemView, IMyViewHolderClicks listener) {
            super(itemView);

            codLinhaCard = (TextView) itemView.findViewById(R.id.codLinhaCard);
            // Stores the line-code TextView as the row view's tag, so whoever holds the row view
            // can reach it.
            itemView.setTag(codLinhaCard);
            partida1TV = (TextView) itemView.findViewById(R.id.partida1TV);
            partida2TV = (TextView) itemView.findViewById(R.id.partida2TV);
            horario1Partida1 = (TextView) itemView.findViewById(R.id.horario1Partida1);
            horario2Partida1 = (TextView) itemView.findViewById(R.id.horario2Partida1);
            horario1Partida2 = (TextView) itemView.findViewById(R.id.horario1Partida2);
            horario2Partida2 = (TextView) itemView.findViewById(R.id.horario2Partida2);
            barraPartida2 = (TextView) itemView.findViewById(R.id.barraPartida2);
            barraPartida1 = (TextView) itemView.findViewById(R.id.barraPartida1);
            via = (TextView) itemView.findViewById(R.id.txtVia);

            txtEmpresa = (TextView) itemView.findViewById(R.id.txtEmpresa);
            linearLayoutTag = (LinearLayout) itemView.findViewById(R.id.linear_layout_tag);

            itemView.setOnClickListener(this);
            mListener = listener;
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) mListener.onView(view, getAdapterPosition());
        }
    }

    /* Fim dos ViewHolders */

    @Override
    public void onItemMove(int fromPosition, int toPosition) {

        // Moves by adjacent swaps: moving 1 to 4 swaps (1,2), (2,3), (3,4), so the item lands at 4
        // and entries 2 to 4 each shift up one. A single swap would exchange the two entries and
        // leave the others out of order.
        if (fromPosition < toPosition) {

            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mNovidades, i, i + 1);
            }
        } else {
            // Moving toward the start walks the other way: moving 4 to 1 swaps (4,3), (3,2),
            // (2,1).
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mNovidades, i, i - 1);
            }
        }
        // Notified after the list is reordered, so the RecyclerView's view order matches the data.
        notifyItemMoved(fromPosition, toPosition);

        // Saved on every move callback; a drag across several rows calls onItemMove, and so writes
        // preferences, once per step.
        salvarStatusLista();

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "mudou ordem dos favoritos ");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "posição favorito");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

    private void configureViewHolderHeader(ViewHolderHeader headerView) {

        // Unchecked cast: index 0 must hold a List<ItemEmpresa>. A new EmpresasAdapter and layout
        // manager are built on each header bind.
        List<ItemEmpresa> empresas = (List<ItemEmpresa>) mNovidades.get(0);
        headerView.setLayoutManager(mContext);
        EmpresasAdapter empresasAdapter = new EmpresasAdapter(empresas, mContext);
        headerView.recyclerViewEmpresas.setAdapter(empresasAdapter);

    }

    private void configureViewHolder(ViewHolder itemView, int position) {

        Linha linha = (Linha)mNovidades.get(position);

        itemView.codLinhaCard.setText(linha.getCod());

        // Lines of the company queried as "ceturb" get one of three tags by numeric code: 512 is
        // Transcol (400 to 999), 121 is Vitória bus (below 400), and 1000 and up is seletivo.
        // Other companies use their own color and display name.
        switch (linha.getEmpresa().getNomeConsulta()){

            case "ceturb" :
                if (linha.getIntegerCod() >= 400 && linha.getIntegerCod() < 1000) {

                    itemView.linearLayoutTag.setBackgroundResource(R.color.color_transcol);
                    itemView.txtEmpresa.setText(mContext.getString(R.string.transcol));
                    itemView.txtEmpresa.setTextColor(mContext.getResources().getColor(R.color.color_transcol));

                    itemView.codLinhaCard.setTextColor(mContext.getResources().getColor(R.color.color_transcol));

                } else if (linha.getIntegerCod() < 400) {

                    itemView.linearLayoutTag.setBackgroundResource(R.color.color_ponto_vitoria_dark);

                    itemView.txtEmpresa.setText(mContext.getString(R.string.onibus_vitoria));
                    itemView.txtEmpresa.setTextColor(mContext.getResources().getColor(R.color.color_ponto_vitoria_dark));

                    itemView.codLinhaCard.setTextColor(mContext.getResources().getColor(R.color.color_ponto_vitoria_dark));

                } else {

                    itemView.linearLayoutTag.setBackgroundResource(R.color.color_seletivo);
                    itemView.txtEmpresa.setText(mContext.getString(R.string.seletivo));
                    itemView.txtEmpresa.setTextColor(mContext.getResources().getColor(R.color.color_seletivo));

                    itemView.codLinhaCard.setTextColor(mContext.getResources().getColor(R.color.color_seletivo));
                }
                break;

            default:
                // The company's getColor value is used as a color resource id, both for the tag
                // background and for the text colors.
                itemView.linearLayoutTag.setBackgroundResource(linha.getEmpresa().getColor());
                itemView.txtEmpresa.setText(linha.getEmpresa().getNomeExibicao());
                itemView.txtEmpresa.setTextColor(mContext.getResources().getColor(linha.getEmpresa().getColor()));

                itemView.codLinhaCard.setTextColor(mContext.getResources().getColor(linha.getEmpresa().getColor()));
        }

        // Reset to visible first because holders are recycled and an earlier bind may have hidden
        // it. Departure 1 is checked before departure 2. "TERMINAL VIA CENTRO" gives the parts
        // ["TERMINAL", "CENTRO"], so this row shows "via " plus the capitalized "CENTRO".
        itemView.via.setVisibility(View.VISIBLE);
        if (linha.getP1_nome().contains(" VIA ")) {

            String via[] = linha.getP1_nome().split(" VIA ");
            itemView.via.setText("via " + Util.myCapitalize(via[1]));
        }

        else if (linha.getP2_nome().contains(" VIA ")) {

            String via[] = linha.getP2_nome().split(" VIA ");
            itemView.via.setText("via " + Util.myCapitalize(via[1]));
        } else  {

            itemView.via.setVisibility(View.GONE);
        }

        //verifica se linha disponível hoje
        if (Util.isDisponivelHoje(linha)) {

            // Schedule lists for each direction; null or empty means that departure has no times
            // to show.
            List<String> horarios_partida1 = linha.getHorarios(TipoPartida.PARTIDA1);
            List<String> horarios_partida2 = linha.getHorarios(TipoPartida.PARTIDA2);

            //para poder ser mostrado o horário de 2 partidas o array de horários deve ter no minimo 1
            if (horarios_partida1 != null && horarios_partida1.size() >=1) {

                // Util.getIndexAproximateHour picks the time to show first. The second time is the
                // next entry, wrapping to 0 past the end: with 5 times and index 4 the row shows
                // entries 4 and 0, and with one time both slots show it.
                int index = Util.getIndexAproximateHour(horarios_partida1);

                // Only the text before " VIA " is shown as the departure name; the via part
                // already appears on its own line.
                String[] partida1ParseVia = linha.getP1_nome().split(" VIA ");

                itemView.partida1TV.setText(Util.myCapitalize(partida1ParseVia[0]));
                itemView.horario1Partida1.setText(horarios_partida1.get(index));
                itemView.horario2Partida1.setText(horarios_partida1.get((index+1) >= horarios_partida1.size() ? 0 : ( index + 1 ) ));

                itemView.partida1TV.setVisibility(View.VISIBLE);
                itemView.horario1Partida1.setVisibility(View.VISIBLE);
                itemView.horario2Partida1.setVisibility(View.VISIBLE);

                itemView.barraPartida1.setVisibility(View.VISIBLE);

            } else {

                // INVISIBLE keeps the space these views take, so the row layout does not shift
                // when departure 1 has no times.
                itemView.partida1TV.setVisibility(View.INVISIBLE);
                itemView.horario1Partida1.setVisibility(View.INVISIBLE);
                itemView.horario2Partida1.setVisibility(View.INVISIBLE);
            }

            //para poder ser mostrado o horário de 2 partidas o array de horários deve ter no minimo 1
            if (horarios_partida2 != null && horarios_partida2.size() >= 1) {

                String[] partida2Parse = linha.getP2_nome().split(" VIA ");
                itemView.partida2TV.setText(Util.myCapitalize(partida2Parse[0]));

                int index = Util.getIndexAproximateHour(horarios_partida2);

                itemView.horario1Partida2.setText(horarios_partida2.get(index));
                itemView.horario2Partida2.setText(horarios_partida2.get((index+1) >= horarios_partida2.size() ? 0 : ( index + 1 ) ));

                itemView.partida2TV.setVisibility(View.VISIBLE);
                itemView.horario1Partida2.setVisibility(View.VISIBLE);
                itemView.horario2Partida2.setVisibility(View.VISIBLE);

                itemView.barraPartida2.setVisibility(View.VISIBLE);

            } else {

                // A line with no departure 2 times is labeled "Circular" and its time views are
                // removed.
                itemView.partida2TV.setText("Circular");
                itemView.horario1Partida2.setVisibility(View.GONE);
                itemView.horario2Partida2.setVisibility(View.GONE);
                itemView.barraPartida2.setVisibility(View.GONE);
            }

        } else {

            //Linha hoje não está disponível

            //verifica se a partida1 tem itinerário
            if ( linha.getP1_itinerario() != null) {

                // Unavailable today: departure 1 shows its name and a message naming the weekday
                // from Util.getDiaDaSemanaTexto, with the second time and bar hidden.
                String[] partida1ParseVia = linha.getP1_nome().split(" VIA ");
                itemView.partida1TV.setText(Util.myCapitalize(partida1ParseVia[0]));
                itemView.horario1Partida1.setText("Horários não disponíveis no " + Util.getDiaDaSemanaTexto());
                itemView.partida1TV.setVisibility(View.VISIBLE);
                itemView.horario1Partida1.setVisibility(View.VISIBLE);

                itemView.horario2Partida1.setVisibility(View.GONE);
                itemView.barraPartida1.setVisibility(View.GONE);

            } else {

                itemView.partida1TV.setText("Circular");

                itemView.barraPartida1.setVisibility(View.GONE);
                itemView.horario1Partida1.setVisibility(View.GONE);
                itemView.horario2Partida1.setVisibility(View.GONE);
            }

            //verifica se a partida2 tem itinerário
            if ( linha.getP2_itinerario() != null) {

                String[] partida2ParseVia = linha.getP2_nome().split(" VIA ");
                itemView.partida2TV.setText(Util.myCapitalize(partida2ParseVia[0]));
                // Departure 2 keeps only its name; its first time is cleared so no time from a
                // recycled row stays visible.
                itemView.horario1Partida2.setText("");

                itemView.horario2Partida2.setVisibility(View.GONE);
                itemView.barraPartida2.setVisibility(View.GONE);

            } else {

                // No itinerary for departure 2: labeled "Circular" with all its time views
                // removed.
                itemView.partida2TV.setText("Circular");
                itemView.barraPartida2.setVisibility(View.GONE);
                itemView.horario1Partida2.setVisibility(View.GONE);
                itemView.horario2Partida2.setVisibility(View.GONE);
            }
        }
    }

    private void configureViewHolderVitoria(ViewHolderVitoria itemView, int position) {

        // Binds a saved line-at-stop: stop reference, line code, stop number, departure names and
        // the first prediction.
        Vitoria vitoria = (Vitoria) mNovidades.get(position);

        itemView.txtInfoPonto.setText(vitoria.getPonto().getReferencia());
        itemView.codLinhaCard.setText(vitoria.getCodLinha());
        itemView.codPontoCard.setText(vitoria.getPonto().getNumeroPonto());
        // Both departures given: departure 1 is shown whole and departure 2 up to " VIA ". Only
        // departure 1 given: it is cut at " VIA " and departure 2 is blanked. Neither given: both
        // read "Não informado".
        if(vitoria.getPartida2() != null && !vitoria.getPartida2().isEmpty()) {

            if (vitoria.getPartida1() != null && !vitoria.getPartida1().isEmpty()) {

                itemView.txtPartida1.setText(Util.myCapitalize(vitoria.getPartida1()));

                String[] partida2Parse = vitoria.getPartida2().split(" VIA ");
                itemView.txtPartida2.setText(Util.myCapitalize(partida2Parse[0]));
            }

        } else if (vitoria.getPartida1() != null && !vitoria.getPartida1().isEmpty()) {

            String[] partida1Parse = vitoria.getPartida1().split(" VIA ");
            itemView.txtPartida1.setText(Util.myCapitalize(partida1Parse[0]));
            itemView.txtPartida2.setText("");

        } else {
            itemView.txtPartida1.setText("Não informado");
            itemView.txtPartida2.setText("Não informado");
        }

        Log.d("log123", "partida1 " + vitoria.getPartida1());
        Log.d("log123", "partida2 " + vitoria.getPartida2());

        // A prediction shows only when Util.getPrevisaoAsArrayOfString returns exactly 3 strings;
        // then the first is used, otherwise "--".
        if (vitoria.getPrevisoes() != null && !vitoria.getPrevisoes().getListPrevisao().isEmpty()) {

            String[] previsoes = Util.getPrevisaoAsArrayOfString(vitoria.getPrevisoes());

            if (previsoes != null && previsoes.length == 3) {

                itemView.previsao1.setText(previsoes[0]);

            } else {
                itemView.previsao1.setText("--");
            }
        } else {

            itemView.previsao1.setText("--");
        }
    }

    private void configureViewHolderTranscolOnline(ViewHolderTranscolOnline itemView, int position) {

        TranscolOnline transcolOnline = (TranscolOnline) mNovidades.get(position);

        // The line code comes from getIdentificadorLinha rather than from the line code used for
        // the dialog.
        itemView.codLinhaCard.setText(transcolOnline.getIdentificadorLinha());

        // The stop fields are set only when a stop is present; otherwise they keep whatever the
        // holder showed before.
        if (transcolOnline.getPonto() != null) {

            itemView.txtInfoPonto.setText(transcolOnline.getPonto().getReferencia());
            itemView.codPontoCard.setText(transcolOnline.getPonto().getNumeroPonto());
        }

        // Same rules for the departure names as the VITORIA bind above.
        if(transcolOnline.getPartida2() != null && !transcolOnline.getPartida2().isEmpty()) {

            if (transcolOnline.getPartida1() != null && !transcolOnline.getPartida1().isEmpty()) {

                itemView.txtPartida1.setText(Util.myCapitalize(transcolOnline.getPartida1()));

                String[] partida2Parse = transcolOnline.getPartida2().split(" VIA ");
                itemView.txtPartida2.setText(Util.myCapitalize(partida2Parse[0]));
            }

        } else if (transcolOnline.getPartida1() != null && !transcolOnline.getPartida1().isEmpty()) {

            String[] partida1Parse = transcolOnline.getPartida1().split(" VIA ");
            itemView.txtPartida1.setText(Util.myCapitalize(partida1Parse[0]));
            itemView.txtPartida2.setText("");

        } else {
            itemView.txtPartida1.setText("Não informado");
            itemView.txtPartida2.setText("Não informado");
        }

        Log.d("log123", "partida1 " + transcolOnline.getPartida1());
        Log.d("log123", "partida2 " + transcolOnline.getPartida2());

        // Shows the first prediction's time at origin, or "--" when there is no prediction list or
        // it is empty.
        if (transcolOnline.getPrevisoes() != null && !transcolOnline.getPrevisoes().isEmpty()) {

            List<LinhaPrevisaoTranscol> previsoes = transcolOnline.getPrevisoes();

                if (previsoes != null && previsoes.size() > 0) {

                    itemView.previsao1.setText(transcolOnline.getPrevisoes().get(0).getPrevisaoNaOrigem());

                } else {
                    itemView.previsao1.setText("--");
                }

        } else {

            itemView.previsao1.setText("--");
        }
    }

    private void configureViewHolderPontoTranscol(ViewHolderPontoTranscol itemView, int position) {

        // Binds a Transcol stop; isTerminal chooses the "Terminal" or "Ponto" label.
        PontoTranscol ponto = (PontoTranscol) mNovidades.get(position);

        itemView.txtReferencia.setText(ponto.getReferencia());
        itemView.txtMunicipio.setText(ponto.getMunicipio());
        itemView.txtEndereco.setText(ponto.getEndereco());
        itemView.codCodPonto.setText(ponto.getNumeroPonto());

        if (ponto.isTerminal()) {

            itemView.txtPontoOuTerminal.setText("Terminal");

        } else {

            itemView.txtPontoOuTerminal.setText("Ponto");
        }
    }

    private void configureViewHolderPontoVitoria(ViewHolderPontoVitoria itemView, int position) {

        // Binds a Vitória stop: reference, address and number.
        Ponto ponto = (Ponto) mNovidades.get(position);

        itemView.txtReferencia.setText(ponto.getReferencia());
        itemView.txtEndereco.setText(ponto.getEndereco());
        itemView.codCodPonto.setText(ponto.getNumeroPonto());

    }

    private void configureViewHolderPropaganda(ViewHolderPropaganda itemView, int position) {

        // The entry at this position must be an Ads object for this cast.
        Ads ads = (Ads) mNovidades.get(position);

        ads.getUrlImagem();
    }

    private void configureViewHolderGoogleAds(ViewHolderGoogleAds itemView, int position) {

        // The entry must be the AdView object itself, which is moved into whichever holder binds
        // it.
        AdView ads = (AdView) mNovidades.get(position);
        ViewGroup adCardView = itemView.adLayoutView;
        // The AdViewHolder recycles the ad view,
        // so we must remove any existing views.
        if (adCardView.getChildCount() > 0) {
            adCardView.removeAllViews();
        }
        // Move the AdView to the ad view holder.
        if (ads.getParent() != null) {
            ((ViewGroup) ads.getParent()).removeView(ads);
        }
        // A view can have only one parent; addView throws IllegalStateException if the AdView is
        // still attached, which is why it is detached above.
        adCardView.addView(ads);
    }

    /**
     * Removes by index, since the int overload of List.remove is chosen, then persists. The caller
     * sends the notify call.
     */
    public void removeItemList(int position) {

        mNovidades.remove(position);
        salvarStatusLista();
    }

    /**
     * Inserts at the index and shifts later entries right by one, then persists. The caller sends
     * the notify call.
     */
    public void addItemList(int position, Object obj) {

        mNovidades.add(position,obj);
        salvarStatusLista();
    }

    /* Salva a nova lista de itens alterados no dispositivo */
    public void salvarStatusLista() {

        // Every entry, the header list and any AdView included, is stored as its toString value in
        // list order. What gets saved therefore depends on each class's toString.
        List<String> lista = new ArrayList<String>();

        for (int i = 0; i < mNovidades.size(); i++) {
            lista.add(mNovidades.get(i).toString());
        }

        // Replaces the stored list through SharedPreferenceUtil using the adapter's context.
        SharedPreferenceUtil.setListaNovidades(lista, mContext);
    }

    /**
     * Click callback from each holder to the adapter. position is the holder's adapter position
     * and may be -1, which every handler here ignores.
     */
    public interface IMyViewHolderClicks {

        public void onView(View view, int position);
    }

}
