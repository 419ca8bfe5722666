/*
 * Keeps the chosen place in latitude, longitude and endereco. After onCreate reads the extras,
 * every change goes through definir, which also sets the label and, once the map exists, the
 * marker and camera. Because onCreate may set the place before the map is ready, onMapReady
 * repeats definir to draw it. onConnected asks for the device position only when no coordinate was
 * given. Position requests pass the runtime permission check, are retried after a grant, and
 * deliver one fix to onLocationChanged.
 */
package br.com.pritedor.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import br.com.pritedor.adapters.PlaceAutocompleteAdapter;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Locale;

/**
 * Picks a place for a route. Starts at the optional extras "latitude"/"longitude", otherwise at the
 * device position; a place comes from the search suggestions, a tap on the map or the position
 * button. "Definir" returns RESULT_OK with "latitude", "longitude" and "endereco".
 */
public class EscolherLocalizacaoActivity extends AppCompatActivity implements
        GoogleApiClient.ConnectionCallbacks, OnMapReadyCallback, LocationListener {

    // A busca fica na Grande Vitória, como em RotasFragment
    private static final LatLngBounds BOUNDS_GRANDE_VITORIA = new LatLngBounds(new LatLng(-20.64516326249237, -40.652971342206), new LatLng(-19.960303960942188, -40.13695523142815));
    /**
     * Matched in onRequestPermissionsResult; results for any other code are ignored.
     */
    private final int REQUEST_CODE_FINE_LOCATION = 221;

    /**
     * 0 means no place, so a caller passing exactly zero for either coordinate gets no starting
     * point.
     */
    private double latitude;
    private double longitude;
    /**
     * Returned as "endereco". It holds the place name, the coordinates text or "Seu local", never
     * the detail line.
     */
    private String endereco = "";
    private TextView enderecoAtual;
    private EditText search;
    private ListView listaSugestoes;
    private PlaceAutocompleteAdapter adapter;
    private GoogleApiClient mGoogleApiClient;
    private GoogleMap map;
    private Marker marcador;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_escolher_localizacao);
        // Missing extras read as 0, which the checks below treat as no starting point.
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        enderecoAtual = (TextView) findViewById(R.id.enderecoAtual);
        search = (EditText) findViewById(R.id.search);
        listaSugestoes = (ListView) findViewById(R.id.list);

        // One client serves Places lookups, location updates and the adapter's suggestion queries.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addApi(Places.GEO_DATA_API)
                .addApi(LocationServices.API).build();
        adapter = new PlaceAutocompleteAdapter(this, R.layout.google_places_search_items, mGoogleApiClient, BOUNDS_GRANDE_VITORIA, null);
        listaSugestoes.setAdapter(adapter);

        // Cada letra refaz a busca; sem texto, a lista some.
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text only hides the list; it runs no filter, so the old suggestions stay
                // in the adapter.
                listaSugestoes.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                if (s.length() > 0) {
                    adapter.getFilter().filter(s.toString());
                }
            }
        });

        listaSugestoes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The place lookup is asynchronous; its result arrives in the callback below.
                String placeId = String.valueOf(adapter.getItem(position).placeId);
                Places.GeoDataApi.getPlaceById(mGoogleApiClient, placeId).setResultCallback(new ResultCallback<PlaceBuffer>() {
                    @Override
                    public void onResult(@NonNull PlaceBuffer places) {
                        if (places.getStatus().isSuccess()) {
                            Place p = places.get(0);
                            // Clearing the search hides the suggestion list through the text
                            // watcher.
                            search.setText("");
                            definir(p.getLatLng().latitude, p.getLatLng().longitude, p.getName().toString(), p.getAddress().toString());
                        }
                        // Released on success and on failure, since the buffer holds its data
                        // until released.
                        places.release();
                    }
                });
            }
        });

        findViewById(R.id.btn_apagar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search.setText("");
            }
        });

        findViewById(R.id.ic_localizacao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pedirPosicao();
            }
        });

        findViewById(R.id.btn_definir).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns whatever the fields hold; with no place chosen, that is 0, 0 and "".
                Intent resultado = new Intent();
                resultado.putExtra("latitude", latitude);
                resultado.putExtra("longitude", longitude);
                resultado.putExtra("endereco", endereco);
                setResult(RESULT_OK, resultado);
                finish();
            }
        });

        // map is still null here because getMapAsync is called only on the next line, so only the
        // fields and the label change now.
        if (latitude != 0 && longitude != 0) {
            definir(latitude, longitude, coordenadas(latitude, longitude), null);
        }
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapa)).getMapAsync(this);
        // Connecting is asynchronous; onConnected follows once it succeeds.
        mGoogleApiClient.connect();
    }

    /**
     * Guarda o lugar escolhido, mostra o endereço e põe o marcador (com o mapa já pronto).
     */
    private void definir(double lat, double lng, String nome, @Nullable String detalhe) {
        latitude = lat;
        longitude = lng;
        endereco = nome;
        // With a detail the label shows two lines, the name then the detail; without one it shows
        // only the name.
        enderecoAtual.setText(detalhe == null ? nome : nome + "\n" + detalhe);
        // Without a map, the marker is drawn later by onMapReady.
        if (map != null) {
            // Removing the old marker keeps only one on the map.
            if (marcador != null) {
                marcador.remove();
            }
            LatLng posicao = new LatLng(lat, lng);
            marcador = map.addMarker(new MarkerOptions().position(posicao).title(nome)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marcador)));
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(posicao, 16));
        }
    }

    private static String coordenadas(double lat, double lng) {
        // Locale.US keeps a dot as the decimal separator on any device; for example, (-20.3,
        // -40.29) gives "Ponto no mapa (-20.30000, -40.29000)".
        return String.format(Locale.US, "Ponto no mapa (%.5f, %.5f)", lat, lng);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // Um toque no mapa escolhe aquele ponto.
        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                definir(latLng.latitude, latLng.longitude, coordenadas(latLng.latitude, latLng.longitude), null);
            }
        });
        // Draws a place set before the map existed, keeping the endereco already stored: the
        // coordinates text from the extras, or "Seu local" if a fix came first.
        if (latitude != 0 && longitude != 0) {
            definir(latitude, longitude, endereco, null);
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Sem as coordenadas do chamador, abre na posição do aparelho.
        if (latitude == 0 || longitude == 0) {
            // Asks for a position only when the caller gave no starting point.
            pedirPosicao();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    private void pedirPosicao() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Asks for permission and returns; the request is made again from
            // onRequestPermissionsResult once permission is granted.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_FINE_LOCATION);
            return;
        }
        // setNumUpdates(1) delivers a single fix to onLocationChanged and then stops.
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient,
                new LocationRequest().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setNumUpdates(1), this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, or a cancelled request with empty results, does nothing, and the place stays
        // as it was.
        if (requestCode == REQUEST_CODE_FINE_LOCATION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pedirPosicao();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // The device position replaces any place chosen so far, labelled "Seu local".
        definir(location.getLatitude(), location.getLongitude(), "Seu local", null);
    }

    @Override
    protected void onDestroy() {
        // Updates are removed while the client is still connected, before it is disconnected.
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        mGoogleApiClient.disconnect();
        super.onDestroy();
    }
}
