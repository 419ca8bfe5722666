/*
 * Shows each bus route (Rota) as a list card with company, fare, boarding stop, walking times,
 * line identifiers for the first leg and an optional second leg, and an estimated total trip time.
 * The constructor stores the given route list and click listener. onBindViewHolder takes the Rota
 * at the bound position and builds its texts through the private helpers. calculaTempo estimates
 * minutes from the arrival predictions, and getTempoString formats them. Taps are passed to the
 * listener with the adapter position.
 */
package br.com.pritedor.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.pritedor.activity.R;
import br.com.pritedor.model.LinhaPrevisaoTranscol;
import br.com.pritedor.model.Rota;
import br.com.pritedor.utils.Util;

import java.util.ArrayList;
import java.util.Iterator;

public class RotasAdapter extends RecyclerView.Adapter<RotasAdapter.RotasViewHolder> {

    private Context context;
    /**
     * May be null, in which case getItemCount reports an empty list.
     */
    private ArrayList<Rota> rotas;
    private OnItemClickListener onItemClickListener;

    public RotasAdapter(Context context, ArrayList<Rota> rotas, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.rotas = rotas;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RotasViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rota, parent, false);

        return new RotasViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RotasViewHolder holder, final int position) {
        Rota rota = rotas.get(position);

        holder.empresa.setText(rota.getEmpresa().getNome());
        holder.tarifa.setText(rota.getEmpresa().getTarifas());
        holder.pontoOrigem.setText("Partindo do ponto em "+rota.getPontoOrigem().getEndereco());
        // The estimate in calculaTempo needs a non-empty first-leg prediction list, because its
        // fallback reads element 0.
        holder.tempoTotal.setText(getTempoString(calculaTempo(rota)));
        // Concatenating with an empty string turns the minute count into text before it reaches
        // setText.
        holder.tempoAndandoOrigem.setText(rota.getPercursoOrigemAtePonto().getTempoEmMinutos()+"");
        holder.tempoAndandoDestino.setText(rota.getPercursoPontoAteDestino().getTempoEmMinutos()+"");
        holder.onibusPossiveis.setText(getOnibusPossiveis(rota));

        String proximosOnibusPossiveis = getProximosOnibusPossiveis(rota);

        // A second-leg text exists only when OD2 has predictions. It narrows the first-leg text to
        // 110dp so both fit. Without a second leg, the first-leg text gets 220dp and the second
        // text is removed from the layout.
        if (proximosOnibusPossiveis != null) {
            holder.onibusPossiveis.setMaxWidth(Util.dpToPx(context, 110));
            holder.proximosOnibusPossiveis.setVisibility(View.VISIBLE);
            holder.proximosOnibusPossiveis.setText(proximosOnibusPossiveis);
        } else {
            holder.onibusPossiveis.setMaxWidth(Util.dpToPx(context, 220));
            holder.proximosOnibusPossiveis.setVisibility(View.GONE);
        }

        // Grey is the default. Company ids 1 and 3 replace it, and the chosen color tints both
        // line-identifier backgrounds.
        int color = context.getResources().getColor(R.color.color_text_grey);

        if (rota.getEmpresa().getId() == 1){
            color = context.getResources().getColor(R.color.color_transcol_online);
        }

        if (rota.getEmpresa().getId() == 3){
            color = context.getResources().getColor(R.color.color_ponto_vitoria);
        }

        // SRC mode paints the color over the background drawable's pixels instead of blending with
        // them.
        holder.onibusPossiveis.getBackground().setColorFilter(color, PorterDuff.Mode.SRC);
        holder.proximosOnibusPossiveis.getBackground().setColorFilter(color, PorterDuff.Mode.SRC);

        // The listener receives the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return rotas != null ? rotas.size() : 0;
    }


    /**
     * For the first leg, takes the first prediction whose origin arrival is 8 to 30 minutes away,
     * and uses its destination arrival as the total. Given [origin 3, dest 20] and [origin 12,
     * dest 35], the total is 35. If none qualifies, it uses element 0's ride time plus 8: [origin
     * 3, dest 20] gives 8 + 17 = 25. For a transfer, the second leg needs an origin arrival no
     * later than 30 and no earlier than the running total; otherwise element 0's ride time is
     * added.
     */
    private long calculaTempo(Rota rota){
        Iterator it = rota.getPrevisoesOD1().iterator();
        boolean pegouPrimeiroPrevisao = false;
        long totalTempoMinutos = 0;

        while (it.hasNext()){
            LinhaPrevisaoTranscol previsao = (LinhaPrevisaoTranscol) it.next();

            Log.d("RotasAdapter", "calculaTempo: primeira previsao na origem em minutos = "+previsao.getPrevisaoNaOrigemEmMinutos());
            if (previsao.getPrevisaoNaOrigemEmMinutos() <= 30 && previsao.getPrevisaoNaOrigemEmMinutos() >= 8){
                totalTempoMinutos = previsao.getPrevisaoNoDestinoEmMinutos();
                pegouPrimeiroPrevisao = true;
                Log.d("RotasAdapter", "calculaTempo: entrou pegou primeiro previsao");
                break;
            }
        }

        if (!pegouPrimeiroPrevisao){
            LinhaPrevisaoTranscol previsao = rota.getPrevisoesOD1().get(0);
            long tempoAteDestino = previsao.getPrevisaoNoDestinoEmMinutos() - previsao.getPrevisaoNaOrigemEmMinutos();
            totalTempoMinutos = 8 + tempoAteDestino;
        }


        if (rota.isComTrocaOnibus()){
            it = rota.getPrevisoesOD2().iterator();
            boolean pegouSegundaPrevisao = false;

            while (it.hasNext()){
                LinhaPrevisaoTranscol previsao = (LinhaPrevisaoTranscol) it.next();
                Log.d("RotasAdapter", "calculaTempo: segunda previsao na origem em minutos = "+previsao.getPrevisaoNaOrigemEmMinutos());
                if (previsao.getPrevisaoNaOrigemEmMinutos() <= 30 && previsao.getPrevisaoNaOrigemEmMinutos() >= totalTempoMinutos){
                    totalTempoMinutos = previsao.getPrevisaoNoDestinoEmMinutos();
                    pegouSegundaPrevisao = true;
                    Log.d("RotasAdapter", "calculaTempo: entrou pegouSegundaPrevisao");
                    break;
                }
            }

            if (!pegouSegundaPrevisao){
                LinhaPrevisaoTranscol previsao = rota.getPrevisoesOD2().get(0);
                long tempoAteDestino = previsao.getPrevisaoNoDestinoEmMinutos() - previsao.getPrevisaoNaOrigemEmMinutos();
                totalTempoMinutos = totalTempoMinutos + tempoAteDestino;
            }
        }

        // Five minutes are added to every estimate, so the examples above give 40 and 30.
        return totalTempoMinutos + 5;
    }

    /**
     * Joins the first-leg line identifiers with " / ", giving an empty string for an empty list.
     */
    private String getOnibusPossiveis(Rota rota){
        String result = "";

        for (LinhaPrevisaoTranscol previsao : rota.getPrevisoesOD1()){

            if (!result.isEmpty()){
                result = result + " / ";
            }

            result = result + previsao.getIdentificadorLinha();
        }

        return result;
    }

    /**
     * A null result tells onBindViewHolder to hide the second-leg text.
     */
    private String getProximosOnibusPossiveis(Rota rota){
        if (rota.getPrevisoesOD2() == null || rota.getPrevisoesOD2().isEmpty()){
            return null;
        }

        String result = "";

        for (LinhaPrevisaoTranscol previsao : rota.getPrevisoesOD2()){

            if (!result.isEmpty()){
                result = result + " / ";
            }

            result = result + previsao.getIdentificadorLinha();
        }

        return result;
    }

    /**
     * Hours appear only from 60 minutes up, so 75 gives "1 h\n15 min" and 45 gives "45\nmin". Zero
     * gives "0" with no unit.
     */
    private String getTempoString(long minutosTotais){
        String result = "";
        long horas = 0;

        if (minutosTotais >= 60){
            // The cast applies to minutosTotais before the division.
            horas = (int) minutosTotais / 60;
            result = result + horas+ " h\n";
        }

        long minutos = minutosTotais % 60;

        result = result + minutos;

        if (minutosTotais >= 60){
            result += " min";
        }else if (minutosTotais > 0) {
            result += "\nmin";
        }

        return result;
    }

    /**
     * Looks up each card's views once, when the holder is created, so rebinding only sets their
     * content.
     */
    class RotasViewHolder extends RecyclerView.ViewHolder{
        private TextView empresa;
        private TextView pontoOrigem;
        private TextView onibusPossiveis;
        private TextView proximosOnibusPossiveis;
        private TextView tempoTotal;
        private TextView tempoAndandoOrigem;
        private TextView tempoAndandoDestino;
        private TextView tarifa;

        RotasViewHolder(View itemView) {
            super(itemView);

            empresa = (TextView) itemView.findViewById(R.id.empresa);
            pontoOrigem = (TextView) itemView.findViewById(R.id.pontoOrigem);
            onibusPossiveis = (TextView) itemView.findViewById(R.id.onibusPossiveis);
            // The second-leg field is bound to the onibusPossiveis2 view.
            proximosOnibusPossiveis = (TextView) itemView.findViewById(R.id.onibusPossiveis2);
            tempoTotal = (TextView) itemView.findViewById(R.id.tempoTotal);
            tempoAndandoOrigem = (TextView) itemView.findViewById(R.id.tempoAndandoOrigem);
            tempoAndandoDestino = (TextView) itemView.findViewById(R.id.tempoAndandoDestino);
            tarifa = (TextView) itemView.findViewById(R.id.tarifa);

        }
    }

    /**
     * Implemented by the screen that owns the list, to react to a tapped route by its adapter
     * position.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
