/*
 * Feeds a list view with the stops of an itinerary, one row per string, and draws each row with a
 * dot and dotted connector lines above and below it. getView reuses rows through a ViewHolder kept
 * in the view's tag. It hides the upper line on the first row and the lower line on the last, so
 * the connectors join into one path that starts and ends at the outer stops.
 */
package br.com.pritedor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.pritedor.activity.R;
import br.com.pritedor.utils.Util;

import java.util.List;

public class ItinerarioAdapter extends BaseAdapter{
	private LayoutInflater layoutInflater;
	private List<String> itinerarios;
	
	public ItinerarioAdapter(Context context,List<String> itinerarios) {
		this.layoutInflater = LayoutInflater.from(context);
		this.itinerarios =  itinerarios;
	}
		
	@Override
	public int getCount() {
		return itinerarios.size();
	}

	@Override
	public String getItem(int position) {
		return this.itinerarios.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final ViewHolder holder;
		// A recycled view that has no holder tag is treated like a missing view, and a fresh row
		// is inflated.
		if (convertView == null || convertView.getTag() == null) {
            convertView = layoutInflater.inflate(R.layout.item_lista_itinerario, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
        	holder = (ViewHolder) convertView.getTag();
        }
        
        holder.local = getItem(position);
       
        holder.mLocal.setText(Util.myCapitalize(holder.local));
        
        // With a single stop both lines are hidden, because position 0 is also the last position.
        if(position == 0){
        	holder.lineSuperior.setVisibility(View.INVISIBLE);
        }else{
        	holder.lineSuperior.setVisibility(View.VISIBLE);
        }
        
        if(position == this.itinerarios.size()-1){
        	holder.lineInferior.setVisibility(View.INVISIBLE);
        }else{
        	holder.lineInferior.setVisibility(View.VISIBLE);
        }
        
        convertView.setTag(holder);
	    return convertView;
	}
	
	public class ViewHolder {
		
		TextView mLocal;
		ImageView dot;
		ImageView lineSuperior;
		ImageView lineInferior;
		String local;
		
		public ViewHolder(View v) {
			mLocal = (TextView) v.findViewById(R.id.local_itinerario);
			dot = (ImageView) v.findViewById(R.id.imageViewDot);
			lineSuperior = (ImageView) v.findViewById(R.id.imageViewDottedLineSuperior);
			lineInferior = (ImageView) v.findViewById(R.id.imageViewDottedLineInferior);
		}
	}
}
