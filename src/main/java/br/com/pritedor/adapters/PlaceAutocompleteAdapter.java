package br.com.pritedor.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import br.com.pritedor.activity.R;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

/**
 * Rows come from Places autocomplete. Queries run on the Filter's worker thread, and the results
 * live in mResultList rather than in ArrayAdapter's own storage.
 */
public class PlaceAutocompleteAdapter
        extends ArrayAdapter<PlaceAutocompleteAdapter.PlaceAutocomplete>
        implements Filterable {

    String TAG = "ROTAS";

    /**
     * Current results returned by this adapter.
     */
    private ArrayList<PlaceAutocomplete> mResultList = new ArrayList<>();

    Context mContext;
    /**
     * Handles autocomplete requests.
     */
    private GoogleApiClient mGoogleApiClient;

    /**
     * The bounds used for Places Geo Data autocomplete API requests.
     */
    private LatLngBounds mBounds;
    /**
     * The autocomplete filter used to restrict queries to a specific set of place types.
     */
    private AutocompleteFilter mPlaceFilter;


    /**
     * Constructor.
     *
     * @param context          Context.
     * @param resource         Layout resource for a TextView to use with each result.
     * @param googleApiClient  An API client for Places Geo Data Autocomplete.
     * @param bounds           Used to specify the search bounds.
     * @param filter           Used to specify place types.
     */
    public PlaceAutocompleteAdapter(Context context, int resource,
                                    GoogleApiClient googleApiClient, LatLngBounds bounds,
                                    AutocompleteFilter filter) {
        super(context, resource);
        mContext = context;
        mGoogleApiClient = googleApiClient;
        mBounds = bounds;
        // A null filter is replaced by one built with TYPE_FILTER_NONE, so the API call always gets a
        // filter.
        mPlaceFilter = filter == null ? new AutocompleteFilter.Builder().setTypeFilter(AutocompleteFilter.TYPE_FILTER_NONE).build() : filter;
    }

    /**
     * Sets the bounds for API requests.
     *
     * @param bounds The new bounds to used in autocomplete requests.
     */
    public void setBounds(LatLngBounds bounds) {
        mBounds = bounds;
    }


    @Override
    public int getCount() {
        // The count follows mResultList, so rows change only when a filter pass replaces that
        // list.
        return mResultList.size();
    }

    @Override
    public PlaceAutocomplete getItem(int position) {
        return mResultList.get(position);
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Skip the autocomplete query if no constraints are given.
                if (constraint != null) {
                    // Query the autocomplete API for the (constraint) search string.
                    // The new list is handed to publishResults, which swaps it in on the main thread.
                    ArrayList<PlaceAutocomplete> resultList = getAutocomplete(constraint);
                    if (resultList != null) {
                        // The API successfully returned results.
                        results.values = resultList;
                        results.count = resultList.size();
                    }
                    else {
                        // The API did not return any results, reset the list.
                        results.values = new ArrayList<PlaceAutocomplete>();
                    }
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results != null && results.values != null) {
                    mResultList = (ArrayList<PlaceAutocomplete>) results.values;
                }
                if (results != null && results.count > 0) {
                    // The API returned at least one result, update the data.
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    });

                } else {
                    // The API did not return any results, invalidate the data set.
                    notifyDataSetInvalidated();
                }
            }
        };
        return filter;
    }

    /**
     * Submits an autocomplete query to the Places Geo Data Autocomplete API.
     * Results are returned as PlaceAutocomplete objects.
     * Returns an empty list if no results were found.
     * Returns null if the API client is not connected, the query is "Seu local" or the query
     * did not complete successfully.
     * This method MUST be called off the main UI thread, as it will block until data is returned
     * from the API, which may include a network request.
     *
     * @param constraint Autocomplete query string
     * @return Results from the autocomplete API or null if the query was not successful.
     */
    private ArrayList<PlaceAutocomplete> getAutocomplete(CharSequence constraint) {
        // A disconnected client returns null, and the caller treats that as an empty list.
        if (mGoogleApiClient.isConnected()) {
            // This exact text returns null with no request sent, so the list ends up empty.
            if (constraint.toString().equals("Seu local")) {
                return null;
            }
            // await blocks for up to 60 seconds, so this must only run off the main thread, as
            // performFiltering does.
            AutocompletePredictionBuffer autocompletePredictions = Places.GeoDataApi
                    .getAutocompletePredictions(mGoogleApiClient, constraint.toString(),
                            mBounds, mPlaceFilter).await(60, TimeUnit.SECONDS);

            // Confirm that the query completed successfully, otherwise return null
            final Status status = autocompletePredictions.getStatus();
            if (!status.isSuccess()) {

                // The buffer is released on failure too, before returning null.
                autocompletePredictions.release();
                return null;
            }

            // Copy the results into PlaceAutocomplete objects before the buffer is released.
            Iterator<AutocompletePrediction> iterator = autocompletePredictions.iterator();
            // Capacity matches the prediction count, so the list never grows while copying.
            ArrayList<PlaceAutocomplete> resultList = new ArrayList<>(autocompletePredictions.getCount());
            while (iterator.hasNext()) {
                AutocompletePrediction prediction = iterator.next();
                resultList.add(new PlaceAutocomplete(prediction.getPlaceId(),
                        prediction.getPrimaryText(null),
                        prediction.getSecondaryText(null)
                       ));
            }
            // Release the buffer now that all data has been copied.
            autocompletePredictions.release();

            return resultList;
        }

        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.google_places_search_items,
                    parent, false);
        }

        TextView tvSuggestion = (TextView) convertView.findViewById(R.id.tv_google_suggestions);
        // Each row shows the title and the description on two lines.
        tvSuggestion.setText(mResultList.get(position).title + "\n" + mResultList.get(position).description);

        return convertView;
    }

    /**
     * A plain copy of the prediction fields, kept after the buffer is released. toString gives the
     * title, which Filter's default conversion puts into the text field when a row is picked.
     */
    public class PlaceAutocomplete {

        public CharSequence placeId;
        public CharSequence description;
        public CharSequence title;

        PlaceAutocomplete(CharSequence placeId,CharSequence title, CharSequence description) {
            this.placeId = placeId;
            this.description = description;
            this.title = title;
        }

        @Override
        public String toString() {
            return title.toString();
        }
    }
}
