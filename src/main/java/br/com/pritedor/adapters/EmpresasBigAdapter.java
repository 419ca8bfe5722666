/*
 * Lists companies as cards that show name and description, with adapter position equal to list
 * index. A tap anywhere on a card reaches the handler created in onCreateViewHolder. That handler
 * picks a destination by the company's exact name and either starts LinhasActivity with the
 * matching company model or shows an unavailability alert. It then records the click in shared
 * preferences. Unlike EmpresasAdapter, there is no leading extra row and no analytics logging.
 */
package br.com.pritedor.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.pritedor.activity.LinhasActivity;
import br.com.pritedor.activity.PontoVitoriaActivity;
import br.com.pritedor.activity.R;
import br.com.pritedor.activity.TranscolOnlineActivity;
import br.com.pritedor.model.Alvorada;
import br.com.pritedor.model.Ceturb;
import br.com.pritedor.model.ItemEmpresa;
import br.com.pritedor.model.Planeta;
import br.com.pritedor.model.Sanremo;
import br.com.pritedor.utils.AlertMessages;
import br.com.pritedor.utils.SharedPreferenceUtil;

import java.util.List;

public class EmpresasBigAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List mList;
    private Context mContext;

    public EmpresasBigAdapter(List<ItemEmpresa> lista, Context context){
        this.mList = lista;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empresa, parent, false);

        final ViewHolder mViewHolder = new ViewHolder(v, new IMyViewHolderClicks() {
            @Override
            public void onView(View v, int position) {
                // Skips RecyclerView.NO_POSITION (-1), which getAdapterPosition returns when the
                // holder is not currently bound.
                if (position >= 0) {
                    ItemEmpresa itemEmpresa = (ItemEmpresa) mList.get(position);

                    Intent it;

                    // Uses the same case-sensitive exact matches and destinations as
                    // EmpresasAdapter.
                    if (itemEmpresa.getEmpresa().equals("TRANSCOL ONLINE")) {
                        it = new Intent(mContext, TranscolOnlineActivity.class);

                        AlertMessages.showAlertIndisponivelTempoReal(mContext);

                    } else if (itemEmpresa.getEmpresa().equals("Ceturb/Transcol")) {
                        it = new Intent(mContext, LinhasActivity.class);
                        it.putExtra("empresa", new Ceturb());
                        mContext.startActivity(it);

                    } else if (itemEmpresa.getEmpresa().equals("PONTO VITÓRIA")) {
                        it = new Intent(mContext, PontoVitoriaActivity.class);

                        AlertMessages.showAlertIndisponivelTempoReal(mContext);

                    } else if (itemEmpresa.getEmpresa().equals("SANREMO")) {

                        it = new Intent(mContext, LinhasActivity.class);
                        it.putExtra("empresa", new Sanremo());
                        mContext.startActivity(it);

                    } else if (itemEmpresa.getEmpresa().equals("ALVORADA")) {

                        it = new Intent(mContext, LinhasActivity.class);
                        it.putExtra("empresa", new Alvorada());
                        mContext.startActivity(it);

                    } else if (itemEmpresa.getEmpresa().equals("PLANETA")) {

                        it = new Intent(mContext, LinhasActivity.class);
                        it.putExtra("empresa", new Planeta());
                        mContext.startActivity(it);
                    }
                    // The click is counted for any tapped company, including names that match no
                    // branch.
                    SharedPreferenceUtil.addClick(itemEmpresa.getEmpresa(), mContext);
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
            // Shows the name as stored, without the capitalization that EmpresasAdapter applies.
            ItemEmpresa itemEmpresa = (ItemEmpresa) mList.get(position);

            holder.empresa.setText(itemEmpresa.getEmpresa());
            holder.empresaDescricao.setText(itemEmpresa.getDescricaoEmpresa());
    }

    @Override
    public int getItemCount() {
        // Both branches give mList.size(). The list must be non-null because isEmpty is called on
        // it.
        if (mList.isEmpty()){
            return 0;
        }
        else return mList.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView empresa;
        public TextView empresaDescricao;
        public IMyViewHolderClicks mListener;

        public ViewHolder(View itemView, IMyViewHolderClicks listener) {
            super(itemView);

            empresa = itemView.findViewById(R.id.empresa);
            empresaDescricao = itemView.findViewById(R.id.empresaDescricao);

            // The whole card view is the click target, so taps on either text view reach onClick.
            itemView.setOnClickListener(this);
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
