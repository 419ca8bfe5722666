/*
 * Displays departure times, flags the ones that carry a note and greys out times up to the one
 * nearest now. The constructor changes the caller's list in place: it trims each entry, records in
 * observacoesNoHorario whether text follows the HH:MM part, sorts the list and moves one leading
 * midnight entry to the end. Binding looks up that map by the trimmed string, and
 * Util.getIndexAproximateHour supplies the index that separates passed times from upcoming ones.
 * Card taps go to an optional listener set through setOnItemClickListener.
 */
package br.com.pritedor.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pritedor.activity.R;
import br.com.pritedor.utils.Util;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HorarioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    private List<String> horarios;
    private Map<String, Boolean> observacoesNoHorario;

    OnItemClickListener mItemClickListener;

    public HorarioAdapter(Context context, List<String> objects){
        mContext = context;

        // The caller's list is kept and changed in place, so getLista returns the same object the
        // caller passed in.
        horarios = objects;

        observacoesNoHorario = new HashMap<>();

        for (int i = 0; i < horarios.size(); i++) {

            // Removing and reinserting at index i keeps the size and order unchanged while
            // replacing the entry with its trimmed form.
            String horario = horarios.remove(i);
            horario = horario.trim();
            horarios.add(i, horario);

            // Any text right after "HH:MM" marks a schedule note
            if (horario.length() > 5 && horario.charAt(5) != ' ') {
                // Example: "05:30R" has 'R' at index 5 and is marked. "05:30" is not marked, and
                // neither is "05:30 R" because its index 5 is a space.
                observacoesNoHorario.put(horario, true);
            } else {
                observacoesNoHorario.put(horario, false);
            }
        }

        // Strings sort lexicographically, so zero-padded HH:MM values come out in time order.
        Collections.sort(horarios);

        // Após a ordenação os horários que iniciam pela meia-noite (00:00) ficam no início da lista
        if (horarios.size() > 0 && horarios.get(0).contains("00:00")) {
            // Only the first element is moved, so ["00:00", "05:30", "23:40"] becomes ["05:30",
            // "23:40", "00:00"]. A second midnight entry would stay at the front.
            horarios.add(horarios.remove(0));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lista_horario, parent, false);

        ViewHolder mViewHolder = new ViewHolder(v);

        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder mViewHolder = (ViewHolder) holder;
        configureViewHolder(mViewHolder, position);
    }

    public void configureViewHolder(ViewHolder holder, int position) {
        holder.horario = horarios.get(position);

        if(horarios.get(position).length() >= 5){
            // Cuts off any note suffix, so "05:30R" is shown as "05:30".
            holder.mHorario.setText(holder.horario.trim().substring(0,5));
        }
        else {
            holder.mHorario.setText(holder.horario.trim());
        }

        // The key is the trimmed string stored by the constructor, so every entry present after
        // construction has a value to unbox.
        if (observacoesNoHorario.get(holder.horario)) {
            holder.mAvisoObservacao.setVisibility(View.VISIBLE);
        }
        else {
            holder.mAvisoObservacao.setVisibility(View.GONE);
        }

        // Recomputed on every bind from the whole list.
        int horarioMaisProximo = Util.getIndexAproximateHour(horarios);

        // Times up to the nearest one are shown as already passed
        if ( (position < horarioMaisProximo+1) && (horarioMaisProximo != (horarios.size()-1)) ){
            // Example: with 10 times and index 3, positions 0 to 3 are greyed. If the index is 9,
            // the last one, nothing is greyed.
            holder.mHorario.setTextColor(mContext.getResources().getColor(R.color.color_disabled));

            if (observacoesNoHorario.get(holder.horario)) {
                // The note icon is tinted along with the text, so its colour follows the same
                // passed/upcoming rule.
                holder.mAvisoObservacao.setColorFilter(mContext.getResources().getColor(R.color.color_disabled), PorterDuff.Mode.MULTIPLY);

            }
        }
        else {
            holder.mHorario.setTextColor(mContext.getResources().getColor(R.color.color_text_dark));

            if (observacoesNoHorario.get(holder.horario)) {
                holder.mAvisoObservacao.setColorFilter(mContext.getResources().getColor(R.color.color_text_dark), PorterDuff.Mode.MULTIPLY);

            }
        }

    }

    @Override
    public int getItemCount() {
        return horarios.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener){
        this.mItemClickListener=mItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView mHorario;
        ImageView mAvisoObservacao;
        public String horario;
        CardView cardMain;

        public ViewHolder(View itemView) {
            super(itemView);

            mHorario = itemView.findViewById(R.id.horario);
            mAvisoObservacao = itemView.findViewById(R.id.imageViewAvisoObs);
            cardMain = itemView.findViewById(R.id.cardHorario);
            cardMain.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // With no listener set, card taps are ignored.
            if(mItemClickListener!=null){
                mItemClickListener.onItemClick(itemView,getAdapterPosition());
            }
        }
    }

    public List<String> getLista(){
        return horarios;
    }

    public String getItem(int pos){
        return horarios.get(pos);
    }
}
