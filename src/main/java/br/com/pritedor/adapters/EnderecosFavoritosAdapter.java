/*
 * Shows saved favourite addresses, each with a name, the address text and a delete button, and
 * reports taps to two listeners supplied by the caller, by list position. onBindViewHolder sets
 * both click listeners on every bind, so a recycled holder reports the position of its latest
 * bind. The adapter only reports positions and does not change the list itself.
 */
package br.com.pritedor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pritedor.activity.R;
import br.com.pritedor.model.Endereco;

import java.util.List;

public class EnderecosFavoritosAdapter extends RecyclerView.Adapter<EnderecosFavoritosAdapter.ViewHolder> {

    private Context context;
    private List<Endereco> enderecos;
    private OnItemClickListener onItemClickListener;
    private OnItemClickListener onItemDeleteClickListener;

    public EnderecosFavoritosAdapter(Context context, List<Endereco> enderecos, OnItemClickListener onItemClickListener, OnItemClickListener onItemDeleteClickListener) {
        this.context = context;
        this.enderecos = enderecos;
        this.onItemClickListener = onItemClickListener;
        this.onItemDeleteClickListener = onItemDeleteClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_endereco_favorito, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        Endereco endereco = enderecos.get(position);

        holder.nomeFavorito.setText(endereco.getNome());
        holder.enderecofavorito.setText(endereco.getEndereco());

        holder.viewToClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both listeners are called without a null check, so each must be non-null by the
                // time a row is tapped.
                onItemClickListener.onClick(position);
            }
        });

        holder.btnDeletar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemDeleteClickListener.onClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        if (enderecos != null){
            return enderecos.size();
        } else {
            return 0;
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        private TextView nomeFavorito;
        private TextView enderecofavorito;
        private View viewToClick;
        private ImageButton btnDeletar;

        public ViewHolder(View itemView) {
            super(itemView);

            nomeFavorito = itemView.findViewById(R.id.nome);
            enderecofavorito = itemView.findViewById(R.id.endereco);
            // A separate view with id click is the tap target for opening the address, kept apart
            // from the delete button.
            viewToClick = itemView.findViewById(R.id.click);
            btnDeletar = itemView.findViewById(R.id.btn_deletar);
        }
    }
}
