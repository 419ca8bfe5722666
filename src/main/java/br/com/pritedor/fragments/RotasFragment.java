/*
 * Shows a map where the user picks an origin and a destination, either through two Places
 * autocomplete fields biased to a fixed area or, for the origin, from a single device location
 * fix. Each pick becomes a marker, and the camera is reframed around whatever markers exist.
 * onViewCreated builds the location request and the GoogleApiClient (only when Play Services is
 * available), wires the adapters and connects. onConnected then loads the map asynchronously and
 * asks for the user's location. The marker setters all call map.addMarker, so they depend on
 * onMapReady having already assigned the map field.
 */
package br.com.pritedor.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import br.com.pritedor.activity.R;
import br.com.pritedor.adapters.PlaceAutocompleteAdapter;
import br.com.pritedor.service.TranscolOnlineService;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;

/**
 * The fragment registers itself as the listener for map clicks, marker clicks and drags, for
 * client connection callbacks, for touches on both text fields, and as the LocationListener
 * removed in stopLocationUpdates.
 */
public class RotasFragment extends Fragment implements
        GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener,
        GoogleMap.OnMarkerDragListener, OnMapReadyCallback, GoogleMap.OnInfoWindowCloseListener,
        GoogleMap.OnMapClickListener, ActivityCompat.OnRequestPermissionsResultCallback,
        View.OnClickListener, LocationListener, GoogleApiClient.ConnectionCallbacks, View.OnTouchListener {

    //Com esse objeto pegamos a localizacao do usuário
    private LocationRequest mLocationRequest;
    /**
     * Passed as the request code of the Play Services error dialog, so a resolution result can be
     * told apart from other requests.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1200;
    /**
     * Assigned only in the same branch that builds mGoogleApiClient, so getUserLocation's check
     * that the client is connected also ensures this field is set.
     */
    private LocationManager locationManager;
    private MaterialDialog dialogBuscando;
    /**
     * Null until onMapReady runs; setOrigem, setDestino, setPontoOrigem, setPontoDestino and
     * abrirCameraOrigemDestino all dereference it.
     */
    private GoogleMap map;

    String TAG = "RotasFragment";
    private SupportMapFragment mapaFragment;

    private AutoCompleteTextView origemEt;
    private AutoCompleteTextView destinoEt;
    TranscolOnlineService service;

    //Usado para buscas
    private static final LatLngBounds BOUNDS_GRANDE_VITORA = new LatLngBounds(new LatLng(-20.64516326249237, -40.652971342206), new LatLng(-19.960303960942188, -40.13695523142815));

    /**
     * Fixed start point assigned in onViewCreated; it is the first camera target and the framing
     * fallback before any location fix.
     */
    protected LatLng localInicial;
    /**
     * Null until onLocationChanged delivers a fix.
     */
    protected LatLng localUsuario;

    //O google API client é unico nesse fragment, e por causa disso tomamos cuidado para nao iniciar 2 vezes(Dando erro) 
    // NÃO INICIAR O CLIENT API MAIS DE UMA VEZ
    private GoogleApiClient mGoogleApiClient;
    /**
     * Two separate adapters, so each field keeps its own prediction list.
     */
    PlaceAutocompleteAdapter adapterOrigem;
    PlaceAutocompleteAdapter adapterDestino;
    /**
     * These polylines are only removed and nulled in limparOrigem and limparDestino.
     */
    private Polyline rotaOrigemPonto;
    private Polyline rotaPontoDestino;
    /**
     * Each setter removes the previous marker before storing a new one, so each field holds at
     * most one marker on the map.
     */
    private Marker markerPontoDestino;
    private Marker markerPontoOrigem;
    private Marker markerDestino;
    private Marker markerOrigem;
    /**
     * Set in onMapReady and used as the icon for origin and destination markers.
     */
    BitmapDescriptor iconBitmap;


    /**
     * Receives the details of the place chosen in the origin field and turns them into the origin
     * marker.
     */
    private ResultCallback<PlaceBuffer> mUpdatePlaceOrigemCallback  =
            new ResultCallback<PlaceBuffer>() {
                @Override
                public void onResult(@NonNull PlaceBuffer places) {

                    // Get the Place object from the buffer.
                    if (!places.getStatus().isSuccess()) {

                        // The buffer is released on failure too, so no buffer is held after either
                        // branch.
                        places.release();
                        return;
                    }

                    // getPlaceById was called with a single id, so the requested place is the
                    // first entry.
                    Place p = places.get(0);
                    hideKeyboard();

                    LatLng origem = new LatLng(p.getLatLng().latitude, p.getLatLng().longitude);
                    setOrigem(origem, p.getName().toString(), p.getAddress().toString());
                    // Name, address and coordinates are copied into plain objects before this
                    // release, so nothing read from the buffer is used afterwards.
                    places.release();
                }
            };
    /**
     * Mirrors the origin callback, but feeds setDestino.
     */
    private ResultCallback<PlaceBuffer> mUpdatePlaceDestinoCallback =
            new ResultCallback<PlaceBuffer>() {
                @Override
                public void onResult(@NonNull PlaceBuffer places) {

                    // Get the Place object from the buffer.
                    if (!places.getStatus().isSuccess()) {

                        places.release();
                        return;
                    }

                    Place p = places.get(0);
                    hideKeyboard();

                    LatLng destino = new LatLng(p.getLatLng().latitude, p.getLatLng().longitude);
                    setDestino(destino, p.getName().toString(), p.getAddress().toString());
                    places.release();
                }
            };

    @Override @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_rotas, container, false);
        origemEt = (AutoCompleteTextView) v.findViewById(R.id.origem_edit_text);
        destinoEt = (AutoCompleteTextView) v.findViewById(R.id.destino_edit_text);
        return v;
    }

    /**
     * The order below matters: the client must be built before initAutoComplete hands it to the
     * adapters, and connect runs last so onConnected finds the adapters ready.
     */
    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initializes the Maps SDK so factory classes such as BitmapDescriptorFactory can be used.
        MapsInitializer.initialize(getContext());
        service = new TranscolOnlineService();
        //inciando layout do mapa
        mapaFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.mapa);
        //Iniciando client do googleApi
        localInicial = new LatLng(-20.29230841, -40.30231476);
        // With false, no error dialog is shown; if Play Services is missing, mGoogleApiClient and
        // locationManager stay null.
        if (isGooglePlayServicesAvailable(false)) {
            createLocationRequest();
            buildGoogleApiClient();
            locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        }
        // Runs even when the client was not built, in which case both adapters receive a null
        // client.
        initAutoComplete();
        // Connection is asynchronous; the rest of the setup continues in onConnected.
        if (mGoogleApiClient != null) mGoogleApiClient.connect();
    }

    private void initAutoComplete() {
        Log.d(TAG, "initAutoComplete: ");
        // Both adapters use the same bounds to bias predictions and pass null as the last
        // argument.
        adapterOrigem = new PlaceAutocompleteAdapter(getActivity(), R.layout.google_places_search_items, mGoogleApiClient, BOUNDS_GRANDE_VITORA, null);
        adapterDestino = new PlaceAutocompleteAdapter(getActivity(), R.layout.google_places_search_items, mGoogleApiClient, BOUNDS_GRANDE_VITORA, null);

        origemEt.setAdapter(adapterOrigem);
        destinoEt.setAdapter(adapterDestino);
        origemEt.setOnTouchListener(this);
        destinoEt.setOnTouchListener(this);

        // A chosen suggestion only yields a place id, so its coordinates are fetched
        // asynchronously and handled by mUpdatePlaceOrigemCallback.
        origemEt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d(TAG, "onItemClick: ORIGEM");
                //Pega id do item selecionado
                final String placeId = String.valueOf(adapterOrigem.getItem(position).placeId);

                // This request goes through mGoogleApiClient, so it needs the client that was
                // built and connected in onViewCreated.
                PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi.getPlaceById(mGoogleApiClient, placeId);
                placeResult.setResultCallback(mUpdatePlaceOrigemCallback);
            }
        });

        destinoEt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d(TAG, "onItemClick: DESTINO");
                //Pega id do item selecionado
                final String placeId = String.valueOf(adapterDestino.getItem(position).placeId);

                PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi.getPlaceById(mGoogleApiClient, placeId);
                placeResult.setResultCallback(mUpdatePlaceDestinoCallback);

            }
        });
    }

    /**
        Usado para iniciar objeto do client da API do google
        (Places e LocationServices), com este fragment recebendo os callbacks de conexao.
     */
    public synchronized void buildGoogleApiClient() {
        // The client carries both the Places geo data API and LocationServices, and the fragment
        // receives its connection callbacks.
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addApi(Places.GEO_DATA_API)
                .addApi(LocationServices.API)
                .build();
    }

    protected void createLocationRequest() {
        // Asks for high accuracy with a 1500 ms interval and a 700 ms fastest interval.
        // setNumUpdates(1) ends the request after one fix, which onLocationChanged also enforces
        // by calling stopLocationUpdates.
        mLocationRequest = new LocationRequest()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(1500)
                .setFastestInterval(700)
                .setNumUpdates(1);
    }


    /**
        Checa se possui a dependencia do GooglePlayServices
     */
    protected boolean isGooglePlayServicesAvailable(boolean showDialog) {
        // Any code other than SUCCESS returns false, whether or not the dialog is shown.
        int codigo = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
        if (codigo == ConnectionResult.SUCCESS) {
            return true;
        } else {
            if (showDialog) {
                GooglePlayServicesUtil.getErrorDialog(codigo,
                        getActivity(), PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
        }
        return false;
    }


    protected void getUserLocation() {

        // Does nothing until the client is connected.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {

            // Either the GPS or the network provider being enabled is enough to go ahead.
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                    locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                startLocationUpdates();
            } else {
                //gps esta desligado, abrir config.
                if (getActivity() != null) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                    dialog.setTitle("GPS não está ligado");
                    dialog.setMessage("Você gostaria de ativar?");
                    dialog.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // getUserLocation is only called from onConnected, so coming back from
                            // the settings screen does not by itself request a location.
                            startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                    });
                    // A null listener simply dismisses the dialog.
                    dialog.setNegativeButton("Não", null);
                    dialog.create().show();
                }
            }
        }
    }

    protected void startLocationUpdates() {
    }

    protected void stopLocationUpdates() {
        // A null or disconnected client makes this a no-op.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, RotasFragment.this);
        }
    }


    public void setupMap() {
        if (getActivity() != null) {
            // Looks the child map fragment up again so the current view's instance is used;
            // getMapAsync later calls back onMapReady.
            mapaFragment = (SupportMapFragment) getChildFragmentManager()
                    .findFragmentById(R.id.mapa);
            mapaFragment.getMapAsync(RotasFragment.this);
        }
    }

    /**
     * Replaces the origin marker; a null point only removes it. The camera is reframed either way.
     */
    private void setOrigem(LatLng point, String title, String endereco) {
        if (markerOrigem != null) {
            markerOrigem.remove();
        }
        if(point != null){
            MarkerOptions options = new MarkerOptions()
                    .position(point)
                    .title(title)
                    .icon(iconBitmap);
            // An empty address adds no snippet, e.g. the "" passed from onLocationChanged gives a
            // marker titled "Seu local" with no second line.
            if(endereco != null && !endereco.isEmpty()){
                options.snippet(endereco);
            }
            markerOrigem = map.addMarker(options);
        } else {
            markerOrigem = null;
        }
        abrirCameraOrigemDestino();
    }

    /**
     * Same as setOrigem, except the snippet is always set, even when empty.
     */
    private void setDestino(LatLng point, String title, String endereco) {
        if (markerDestino != null) {
            markerDestino.remove();
        }
        if(point != null){
            MarkerOptions options = new MarkerOptions()
                    .position(point)
                    .title(title)
                    .snippet(endereco)
                    .icon(iconBitmap);
            markerDestino = map.addMarker(options);
        } else {
            markerDestino = null;
        }
        abrirCameraOrigemDestino();
    }

    /**
     * Marker for a stop, drawn with the ic_ponto icon rather than iconBitmap.
     */
    private void setPontoOrigem(LatLng point, String title, String snippet){
        if(markerPontoOrigem != null){
            markerPontoOrigem.remove();
        }

        if(point != null){
            MarkerOptions options = new MarkerOptions()
                    .position(point)
                    .title(title)
                    .snippet(snippet)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_ponto));
            markerPontoOrigem = map.addMarker(options);
        } else {
            markerPontoOrigem = null;
        }
        abrirCameraOrigemDestino();
    }

    private void setPontoDestino(LatLng point, String title, String snippet){
        if(markerPontoDestino != null){
            markerPontoDestino.remove();
        }

        if(point != null){
            MarkerOptions options = new MarkerOptions()
                    .position(point)
                    .title(title)
                    .snippet(snippet)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_ponto));

            markerPontoDestino = map.addMarker(options);
        } else {
            markerPontoDestino = null;
        }
        abrirCameraOrigemDestino();
    }

    /**
     * Frames every marker currently on the map with 70 px of padding. LatLngBounds.Builder.build()
     * throws IllegalStateException when nothing was included, so with all four markers null it
     * frames localUsuario, or localInicial before the first fix. newLatLngBounds with padding
     * also requires the map view to have been laid out.
     */
    private void abrirCameraOrigemDestino() {
        Log.d(TAG, "abrirCameraOrigemDestino: ");
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (markerOrigem != null) {
            builder.include(markerOrigem.getPosition());
        }
        if (markerDestino != null) {
            // include returns the same builder, so assigning its result or not makes no
            // difference.
            builder = builder.include(markerDestino.getPosition());
        }

        if(markerPontoOrigem != null){
            builder = builder.include(markerPontoOrigem.getPosition());
        }
        if(markerPontoDestino != null){
            builder = builder.include(markerPontoDestino.getPosition());
        }
        if (markerOrigem == null && markerDestino == null && markerPontoOrigem == null && markerPontoDestino == null) {
            builder.include(localUsuario != null ? localUsuario : localInicial);
        }
        LatLngBounds bounds = builder.build();
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 70));
    }

    /**
     * Clears the origin, its text, both stop markers and both polylines. The destination marker is
     * kept. Each setter reframes the camera, so with a destination marker left the final frame
     * holds only that marker.
     */
    private void limparOrigem(){
        setOrigem(null,"", "");
        origemEt.setText("");
        setPontoDestino(null,"","");
        if(rotaPontoDestino != null) {
            rotaPontoDestino.remove();
            rotaPontoDestino = null;
        }
        setPontoOrigem(null, "", "");
        if(rotaOrigemPonto != null) {
            rotaOrigemPonto.remove();
            rotaOrigemPonto = null;
        }
    }

    /**
     * Mirror of limparOrigem that keeps the origin marker instead.
     */
    private void limparDestino(){
        setDestino(null,"", "");
        destinoEt.setText("");
        setPontoOrigem(null,"","");
        if(rotaOrigemPonto != null) {
            rotaOrigemPonto.remove();
            rotaOrigemPonto = null;
        }
        setPontoDestino(null, "", "");
        if(rotaPontoDestino != null) {
            rotaPontoDestino.remove();
            rotaPontoDestino = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Stored before anything else so that abrirCameraOrigemDestino can fall back to it.
        localUsuario = new LatLng(location.getLatitude(), location.getLongitude());
        if (map != null) {
            //mostrar localizacao na api do Google.
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(localUsuario, 17));
        }
        // Removes this listener after the first fix, matching the single-update request.
        stopLocationUpdates();
        setOrigem(localUsuario, "Seu local", "");
        origemEt.setText("Seu local");
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false lets the map run its default marker behavior: moving to the marker and
        // opening its info window.
        return false;//nao consumiu o evento
    }

    @Override
    public void onMarkerDragStart(Marker marker) {

    }

    @Override
    public void onMarkerDrag(Marker marker) {

    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Loads the map only on the first connection; every connection still asks for the user
        // location.
        if(map == null){
            setupMap();
        }
        getUserLocation();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public void onInfoWindowClose(Marker marker) {

    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Tapping the map closes the keyboard left open by the autocomplete fields.
        hideKeyboard();
    }

    public void hideKeyboard(){
        // With no focused view there is no window token to hide from, so nothing happens.
        View view = getActivity().getCurrentFocus();
        if(view != null){
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getCompoundDrawables returns left, top, right, bottom, so index 2 is the right-hand
        // drawable.
        final int DRAWABLE_RIGHT = 2;

        if(event.getAction() == MotionEvent.ACTION_UP) {
            // A release counts as a tap on the clear icon when its raw x is at or beyond
            // origemEt's right edge minus the icon width, e.g. right 1000 and icon 48 gives x >=
            // 952. Both fields use origemEt's geometry.
            if(event.getRawX() >= (origemEt.getRight() - origemEt.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                //Acao do X para limpar texto
                if(v.getId() == R.id.origem_edit_text){
                    origemEt.setText("");
                    // With no marker set there is nothing to remove, so only the text is cleared.
                    if(markerOrigem != null){
                        limparOrigem();
                    }
                } else {
                    destinoEt.setText("");
                    if(markerDestino != null){
                        limparDestino();
                    }
                }
                // Returning true consumes the touch, so the field does not also handle it.
                return true;
            }
        }
        return false;
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Created here, once the map is ready, and used for origin and destination markers from
        // then on.
        iconBitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_marcador);
        map = googleMap;

        // Rotation and the compass are turned off; the my-location button is enabled.
        map.getUiSettings().setRotateGesturesEnabled(false);
        map.getUiSettings().setCompassEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(true);
        //center view to City
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(localInicial, 17));
        // The fragment handles map clicks, marker clicks and drags through the listener methods
        // above.
        map.setOnMapClickListener(this);
        map.setOnMarkerClickListener(RotasFragment.this);
        map.setOnMarkerDragListener(this);
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume: ");
        // When neither endpoint marker exists, leftover typed text that was never resolved to a
        // place is cleared on return.
        if(markerDestino == null && markerOrigem == null){
            origemEt.setText("");
            destinoEt.setText("");
        }
        Log.d(TAG, "onResume: " + origemEt.getText() + " / " + destinoEt.getText());
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        // The client is built with each view, so it is disconnected with it.
        if (mGoogleApiClient != null) mGoogleApiClient.disconnect();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy: ");
        // Only the references are dropped; the markers themselves are not removed from the map
        // here.
        markerDestino = null;
        markerOrigem = null;
        super.onDestroy();
    }
}
