/*
 * Adapts a list of bus forecasts into RecyclerView cards that show each line identifier. The left
 * strip of every card gets one color, picked from the id of the company passed to the constructor:
 * id 1 and id 3 each have their own color, and any other id stays grey. The list and company are
 * kept as given and read on each bind.
 */
package br.com.pritedor.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.pritedor.activity.R;
import br.com.pritedor.model.InfoEmpresa;
import br.com.pritedor.model.LinhaPrevisaoTranscol;

import java.util.ArrayList;

public class OnibusRotaAdapter extends RecyclerView.Adapter<OnibusRotaAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private Context context;
    private ArrayList<LinhaPrevisaoTranscol> previsoes;
    /**
     * Must not be null, because every bind reads its id.
     */
    private InfoEmpresa empresa;

    public OnibusRotaAdapter(Context context, ArrayList<LinhaPrevisaoTranscol> previsoes, InfoEmpresa empresa) {
        this.context = context;
        this.previsoes = previsoes;
        this.empresa = empresa;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the XML layout parameters apply
        // and RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_onibus_detalhe_rota, parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LinhaPrevisaoTranscol onibus = previsoes.get(position);
        holder.numeroOnibus.setText(onibus.getIdentificadorLinha());

        // Grey is the default; the two checks below override it only for ids 1 and 3.
        int color = context.getResources().getColor(R.color.color_text_grey);

        if (empresa.getId() == 1) {
            color = context.getResources().getColor(R.color.color_transcol_online);
        }

        if (empresa.getId() == 3) {
            color = context.getResources().getColor(R.color.color_ponto_vitoria);
        }

        // SRC mode draws the plain color in place of the background's own pixels.
        holder.empresaColor.getBackground().setColorFilter(color, PorterDuff.Mode.SRC);
    }

    @Override
    public int getItemCount() {
        // A null list shows no cards instead of failing.
        if (previsoes != null) {
            return previsoes.size();
        } else {
            return 0;
        }
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        private TextView numeroOnibus;
        private View empresaColor;

        public ViewHolder(View itemView) {
            super(itemView);

            numeroOnibus = itemView.findViewById(R.id.numeroOnibus);
            empresaColor = itemView.findViewById(R.id.leftcard);

        }
    }

}
