package br.com.pritedor.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import br.com.pritedor.activity.LinhasActivity;
import br.com.pritedor.activity.PontoVitoriaActivity;
import br.com.pritedor.activity.R;
import br.com.pritedor.activity.TodasEmpresasActivity;
import br.com.pritedor.activity.TranscolOnlineActivity;
import br.com.pritedor.model.Alvorada;
import br.com.pritedor.model.Ceturb;
import br.com.pritedor.model.ItemEmpresa;
import br.com.pritedor.model.Planeta;
import br.com.pritedor.model.Sanremo;
import br.com.pritedor.utils.AlertMessages;
import br.com.pritedor.utils.SharedPreferenceUtil;
import br.com.pritedor.utils.Util;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class EmpresasAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is a raw list of ItemEmpresa, so every read casts the element back to ItemEmpresa.
     */
    private List mList;
    private Context mContext;
    private FirebaseAnalytics mFirebaseAnalytics;


    public EmpresasAdapter(List<ItemEmpresa> lista, Context context){
        this.mList = lista;
        this.mContext = context;

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lista_empresas, parent, false);

        final ViewHolder mViewHolder = new ViewHolder(v, new IMyViewHolderClicks() {
            @Override
            public void onView(View v, int position) {
                // Position 0 is the "Ver Todos" button; companies start at 1
                if (position >= 1) {
                    // Example: tapping row 3 reads mList.get(2), which is the third company.
                    ItemEmpresa itemEmpresa = (ItemEmpresa) mList.get(position - 1);

                    Intent it;

                    // Names are matched with exact, case-sensitive equals. A name that matches no
                    // branch still reaches the click count below.
                    if (itemEmpresa.getEmpresa().equals("TRANSCOL ONLINE")) {
                        // Each branch logs a SELECT_CONTENT event with its own item id before it
                        // navigates.
                        Bundle params = new Bundle();
                        params.putString(FirebaseAnalytics.Param.ITEM_ID, "transcol online escolhido");
                        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "empresa selecionada");
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

                        it = new Intent(mContext, TranscolOnlineActivity.class);

                        AlertMessages.showAlertIndisponivelTempoReal(mContext);

                    } else if (itemEmpresa.getEmpresa().equals("Ceturb/Transcol")) {
                        Bundle params = new Bundle();
                        params.putString(FirebaseAnalytics.Param.ITEM_ID, "ceturb escolhido");
                        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "empresa selecionada");
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

                        it = new Intent(mContext, LinhasActivity.class);
                        // LinhasActivity receives the company object under the "empresa" extra.
                        // The four line-based companies differ only in which model is put here.
                        it.putExtra("empresa", new Ceturb());
                        mContext.startActivity(it);

                    } else if (itemEmpresa.getEmpresa().equals("PONTO VITÓRIA")) {
                        Bundle params = new Bundle();
                        params.putString(FirebaseAnalytics.Param.ITEM_ID, "ponto vitoria escolhido");
                        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "empresa selecionada");
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

                        it = new Intent(mContext, PontoVitoriaActivity.class);

                        AlertMessages.showAlertIndisponivelTempoReal(mContext);

                    } else if (itemEmpresa.getEmpresa().equals("SANREMO")) {
                        Bundle params = new Bundle();
                        params.putString(FirebaseAnalytics.Param.ITEM_ID, "sanremo escolhido");
                        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "empresa selecionada");
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

                        it = new Intent(mContext, LinhasActivity.class);
                        it.putExtra("empresa", new Sanremo());
                        mContext.startActivity(it);

                    } else if (itemEmpresa.getEmpresa().equals("ALVORADA")) {
                        Bundle params = new Bundle();
                        params.putString(FirebaseAnalytics.Param.ITEM_ID, "alvorada escolhido");
                        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "empresa selecionada");
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

                        it = new Intent(mContext, LinhasActivity.class);
                        it.putExtra("empresa", new Alvorada());
                        mContext.startActivity(it);

                    } else if (itemEmpresa.getEmpresa().equals("PLANETA")) {
                        Bundle params = new Bundle();
                        params.putString(FirebaseAnalytics.Param.ITEM_ID, "planeta escolhido");
                        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "empresa selecionada");
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

                        it = new Intent(mContext, LinhasActivity.class);
                        it.putExtra("empresa", new Planeta());
                        mContext.startActivity(it);
                    }
                    // This runs for every tapped company row, whichever branch ran, after any
                    // activity has been started.
                    SharedPreferenceUtil.addClick(itemEmpresa.getEmpresa(), mContext);
                } else {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is
                    // not bound. That value fails both checks, so such a tap does nothing.
                    if (position == 0) {
                        Intent it = new Intent(mContext, TodasEmpresasActivity.class);
                        mContext.startActivity(it);
                    }
                }
            }
        });

        return mViewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder mViewHolder = (ViewHolder) holder;
        configureViewHolder(mViewHolder, position);
    }

    public void configureViewHolder(ViewHolder holder, int position) {
       if (position >= 1) {
            ItemEmpresa itemEmpresa = (ItemEmpresa) mList.get(position - 1);

            holder.btnEmpresa.setText(Util.myCapitalize(itemEmpresa.getEmpresa()));
            holder.btnEmpresa.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_onibus_tab), null, null, null);
        } else if (position == 0) {
            holder.btnEmpresa.setText("Ver Todos");
            holder.btnEmpresa.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_todos_onibus_tab), null, null, null);
        }
    }

    @Override
    public int getItemCount() {
        if (mList.isEmpty()){
            return 0;
        }
        else return mList.size()+1;
    }


    /**
     * Holds the single button of a row and passes its clicks, with the current adapter position,
     * to the handler given at creation.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public Button btnEmpresa;
        public IMyViewHolderClicks mListener;

        public ViewHolder(View itemView, IMyViewHolderClicks listener) {
            super(itemView);

            btnEmpresa = itemView.findViewById(R.id.btn_empresa);
            // Only the button is clickable, not the whole row view.
            btnEmpresa.setOnClickListener(this);
            mListener = listener;
        }


        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onView(v, getAdapterPosition());
            }
        }
    }

    public interface IMyViewHolderClicks {
        void onView(View v, int position);
    }
}
