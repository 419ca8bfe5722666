/*
 * Lets the user pick a route's origin and destination, then hands both to the route-options
 * screen. Each end can be filled in three ways: by a location picker activity started for a
 * result, by a saved favorite through a bottom sheet that asks whether it is the origin or the
 * destination, or, for the origin only, by a single fused location fix taken once the Play
 * services client connects. Coordinates live in four double fields where 0 means unset, and the
 * swap button, the search check and the picker extras all rely on that. Home, work and the other
 * favorites are read from shared preferences and reloaded after every change.
 */
package br.com.pritedor.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pritedor.activity.EscolherLocalizacaoActivity;
import br.com.pritedor.activity.OpcoesRotasActivity;
import br.com.pritedor.activity.R;
import br.com.pritedor.adapters.EnderecosFavoritosAdapter;
import br.com.pritedor.model.Endereco;
import br.com.pritedor.service.RotasService;
import br.com.pritedor.utils.AlertMessages;
import br.com.pritedor.utils.SharedPreferenceUtil;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Places;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

/**
 * Acts as its own connection callback and location listener, so the client built in onViewCreated
 * reports back to this instance.
 */
public class EscolherRotasFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks, LocationListener {

    /**
     * Request codes for the picker activity; onActivityResult switches on them to decide which
     * field or favorite the returned place fills.
     */
    private final int REQUEST_ENDERECO_ORIGEM = 6331;
    private final int REQUEST_ENDERECO_DESTINO = 6332;
    private final int REQUEST_ENDERECO_FAVORITO_CASA = 6333;
    private final int REQUEST_ENDERECO_FAVORITO_TRABALHO = 6334;
    private final int REQUEST_ENDERECO_FAVORITO_ADD = 6335;

    /**
     * Code for the runtime fine-location request, matched in onRequestPermissionsResult.
     */
    private final int REQUEST_CODE_FINE_LOCATION = 221;
    private TextView origem;
    private TextView destino;
    private ImageView btnInverter;
    private Button btnBuscarRotas;
    private FrameLayout layoutBottom;
    private ConstraintLayout btnFavoritoCasa, btnFavoritoTrabalho;
    private TextView textEnderecoCasa, textEnderecoTrabalho;
    private ImageButton btnEditCasa, btnEditTrabalho;
    private RecyclerView recyclerFavoritos;
    private Button btnAddFavorito;



    /**
     * Origin coordinates start at 0, meaning no origin yet; if either one is exactly 0, the checks
     * below treat the origin as unset.
     */
    private double latitudeOrigem;
    private double longitudeOrigem;

    /**
     * Destination coordinates, with the same rule that 0 means unset.
     */
    private double latitudeDestino;
    private double longitudeDestino;


    private RotasService rotasService;

    String TAG = "EscolherRotasFragment";
    /**
     * Built in onViewCreated and disconnected in onDestroyView, so it lives only as long as the
     * view.
     */
    private GoogleApiClient mGoogleApiClient;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout and caches the views that the handlers use; no listeners are set
        // here.
        View view = inflater.inflate(R.layout.fragment_escolher_rotas, container, false);
        origem = view.findViewById(R.id.origem);
        destino = view.findViewById(R.id.destino);
        btnInverter = view.findViewById(R.id.btn_inverter_origem_destino);
        btnBuscarRotas = view.findViewById(R.id.btn_buscar);
        layoutBottom = view.findViewById(R.id.layout_bottom);
        btnFavoritoCasa = view.findViewById(R.id.btn_favorito_casa);
        btnFavoritoTrabalho = view.findViewById(R.id.btn_favorito_trabalho);
        textEnderecoCasa = view.findViewById(R.id.enderecoCasa);
        textEnderecoTrabalho = view.findViewById(R.id.enderecoTrabalho);
        btnEditCasa = view.findViewById(R.id.btn_edit_casa);
        btnEditTrabalho = view.findViewById(R.id.btn_edit_trabalho);
        recyclerFavoritos = view.findViewById(R.id.recycler_favoritos);
        btnAddFavorito = view.findViewById(R.id.btn_add_favorito);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        rotasService = new RotasService();

        origem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: origem");
                Intent intent = new Intent(getActivity(), EscolherLocalizacaoActivity.class);
                // Passes the current origin so the picker can open on it; if either coordinate is
                // 0, the picker gets no extras.
                if (latitudeOrigem != 0 && longitudeOrigem != 0) {
                    intent.putExtra("latitude", latitudeOrigem);
                    intent.putExtra("longitude", longitudeOrigem);
                }
                startActivityForResult(intent, REQUEST_ENDERECO_ORIGEM);
            }
        });

        destino.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), EscolherLocalizacaoActivity.class);
                // Same rule as the origin: existing destination coordinates are passed only when
                // both are non-zero.
                if (latitudeDestino != 0 && longitudeDestino != 0) {
                    intent.putExtra("latitude", latitudeDestino);
                    intent.putExtra("longitude", longitudeDestino);
                }
                startActivityForResult(intent, REQUEST_ENDERECO_DESTINO);
            }
        });

        btnInverter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps coordinates and texts through temporaries; the origin text is copied to a
                // String before origem is overwritten with the destination text, or it would be
                // lost.
                double latitude = latitudeOrigem;
                double longitude = longitudeOrigem;
                String enderecoOrigem = origem.getText().toString();
                latitudeOrigem = latitudeDestino;
                longitudeOrigem = longitudeDestino;
                origem.setText(destino.getText());
                latitudeDestino = latitude;
                longitudeDestino = longitude;
                destino.setText(enderecoOrigem);
            }
        });

        btnBuscarRotas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both ends must be set before searching; the first missing one is reported by a
                // toast and no activity is started.
                if (latitudeOrigem == 0 || longitudeOrigem == 0) {
                    showToast("Escolha sua origem");
                    return;
                }

                if (latitudeDestino == 0 || longitudeDestino == 0) {
                    showToast("Escolha seu destino");
                    return;
                }

                buscarRotas();
            }
        });

        btnAddFavorito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new favorite opens the picker with no starting coordinates; the result comes
                // back under REQUEST_ENDERECO_FAVORITO_ADD.
                Intent intent = new Intent(getActivity(), EscolherLocalizacaoActivity.class);
                startActivityForResult(intent, REQUEST_ENDERECO_FAVORITO_ADD);
            }
        });


        acertarBottom();
        initFavoritos();

        // Connecting starts the location path: onConnected calls getUserLocation, which either
        // asks for permission or requests a single fix.
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addApi(Places.GEO_DATA_API)
                .addApi(LocationServices.API).build();
        mGoogleApiClient.connect();

    }

    /**
     * Reads home, work and the favorites list from preferences and rebinds their views and
     * listeners; it runs again after every save or removal, and each call replaces the earlier
     * listeners and adapter.
     */
    void initFavoritos() {
        Endereco enderecoCasa = SharedPreferenceUtil.getEnderecoCasa(getActivity());
        if (enderecoCasa != null) {
            textEnderecoCasa.setText(enderecoCasa.getEndereco());
            btnEditCasa.setVisibility(View.VISIBLE);
        } else {
            // With no saved home, the card shows a placeholder and hides the edit button; tapping
            // the card then opens the picker to define home.
            textEnderecoCasa.setText("A definir");
            btnEditCasa.setVisibility(View.GONE);
        }

        Endereco enderecoTrabalho = SharedPreferenceUtil.getEnderecoTrabalho(getActivity());
        if (enderecoTrabalho != null) {
            textEnderecoTrabalho.setText(enderecoTrabalho.getEndereco());
            btnEditTrabalho.setVisibility(View.VISIBLE);
        } else {
            textEnderecoTrabalho.setText("A definir");
            btnEditTrabalho.setVisibility(View.GONE);
        }

        btnFavoritoCasa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: casa");
                // enderecoCasa is the value read when initFavoritos ran, so a newly saved home is
                // seen only after the reload that onActivityResult triggers.
                if (enderecoCasa == null) {
                    Intent intent = new Intent(getActivity(), EscolherLocalizacaoActivity.class);
                    startActivityForResult(intent, REQUEST_ENDERECO_FAVORITO_CASA);
                } else {
                    escolherOrigemOuDestino(enderecoCasa);
                }
            }
        });

        btnFavoritoTrabalho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: trabalho");
                if (enderecoTrabalho == null) {
                    Intent intent = new Intent(getActivity(), EscolherLocalizacaoActivity.class);
                    startActivityForResult(intent, REQUEST_ENDERECO_FAVORITO_TRABALHO);
                } else {
                    escolherOrigemOuDestino(enderecoTrabalho);
                }
            }
        });

        btnEditCasa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), EscolherLocalizacaoActivity.class);
                // The edit button is visible only when a home exists, so the picker opens on the
                // saved coordinates.
                if (enderecoCasa != null) {
                    intent.putExtra("latitude", enderecoCasa.getLatitude());
                    intent.putExtra("longitude", enderecoCasa.getLongitude());
                }
                startActivityForResult(intent, REQUEST_ENDERECO_FAVORITO_CASA);
            }
        });
        btnEditTrabalho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), EscolherLocalizacaoActivity.class);
                if (enderecoTrabalho != null) {
                    intent.putExtra("latitude", enderecoTrabalho.getLatitude());
                    intent.putExtra("longitude", enderecoTrabalho.getLongitude());
                }
                startActivityForResult(intent, REQUEST_ENDERECO_FAVORITO_TRABALHO);
            }
        });


        // Both item callbacks capture this list and index into it by the adapter position they
        // receive.
        List<Endereco> enderecosFavoritados = SharedPreferenceUtil.getListaEnderecosFavoritos(getActivity());
        Log.d(TAG, "initFavoritos: " + enderecosFavoritados.size());
        recyclerFavoritos.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerFavoritos.setAdapter(new EnderecosFavoritosAdapter(getActivity(), enderecosFavoritados, new EnderecosFavoritosAdapter.OnItemClickListener() {
            @Override
            public void onClick(int i) {
                Endereco endereco = enderecosFavoritados.get(i);
                escolherOrigemOuDestino(endereco);
            }
        }, new EnderecosFavoritosAdapter.OnItemClickListener() {
            @Override
            public void onClick(int i) {
                // Removing a favorite writes the change to preferences and then rebuilds the whole
                // section, so the new adapter is built from what was stored.
                Endereco endereco = enderecosFavoritados.get(i);
                SharedPreferenceUtil.removeEnderecoFavorito(endereco, getActivity());
                initFavoritos();
            }
        }));

    }

    /**
     * Shows a bottom sheet with two choices; each copies the address's coordinates and text into
     * the origin or the destination and closes the sheet.
     */
    private void escolherOrigemOuDestino(Endereco endereco) {
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity());

        View view = getLayoutInflater().inflate(R.layout.bottom_escolha_endereco, null);
        View btnOrigem = view.findViewById(R.id.btnOrigem);
        btnOrigem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                latitudeOrigem = endereco.getLatitude();
                longitudeOrigem = endereco.getLongitude();
                origem.setText(endereco.getEndereco());
                dialog.dismiss();
            }
        });

        View btnDestino = view.findViewById(R.id.btnDestino);
        btnDestino.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                latitudeDestino = endereco.getLatitude();
                longitudeDestino = endereco.getLongitude();
                destino.setText(endereco.getEndereco());
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Sends both coordinate pairs and the displayed address texts to OpcoesRotasActivity; the
     * search button has already checked that no coordinate is 0.
     */
    void buscarRotas() {
        Log.d(TAG, "buscarRotas: ");
        Intent intent = new Intent(getActivity(), OpcoesRotasActivity.class);
        intent.putExtra("latitudeOrigem", latitudeOrigem);
        intent.putExtra("longitudeOrigem", longitudeOrigem);
        intent.putExtra("latitudeDestino", latitudeDestino);
        intent.putExtra("longitudeDestino", longitudeDestino);
        intent.putExtra("enderecoOrigem", origem.getText().toString());
        intent.putExtra("enderecoDestino", destino.getText().toString());
        startActivity(intent);
    }

    public void acertarBottom() {
        // Pad the bottom layout by the system navigation bar height
        Resources resources = getResources();
        // Looks up the platform dimension by name; if it is not found, the id is 0 and the padding
        // stays 0.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        Log.d(TAG, "onViewCreated: SDK " + Build.VERSION.SDK_INT);
        // Relative padding sets only the bottom edge, leaving start, top and end at 0.
        layoutBottom.setPaddingRelative(0, 0, 0, height);
    }

    /**
     * Goes on only once the client is connected; onConnected calls this, so updates start as soon
     * as the connection is up.
     */
    protected void getUserLocation() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            startLocationUpdates();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        getUserLocation();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Without fine-location permission, it requests it and returns; onRequestPermissionsResult
     * calls back here only on a grant.
     */
    protected void startLocationUpdates() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_CODE_FINE_LOCATION);
            return;
        }

        // Asks for one high-accuracy fix (setNumUpdates(1)), with a 1500 ms interval and a 700 ms
        // fastest interval; the fix arrives in onLocationChanged.
        LocationRequest mLocationRequest = new LocationRequest()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(1500)
                .setFastestInterval(700)
                .setNumUpdates(1);

        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient, mLocationRequest, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Retries only for this fragment's request code and only when the first result is a grant;
        // a denial leaves the origin as it was.
        if (requestCode == REQUEST_CODE_FINE_LOCATION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
        }
    }

    /**
     * Does nothing unless the client is connected, so both onLocationChanged and onDestroyView can
     * call it.
     */
    protected void stopLocationUpdates() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(
                    mGoogleApiClient, this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled picks are ignored, and so is a place whose latitude or longitude is 0, which
        // is also the default when the extra is missing.
        if (resultCode == Activity.RESULT_OK) {
            double latitude = data.getDoubleExtra("latitude", 0);
            double longitude = data.getDoubleExtra("longitude", 0);
            String endereco = data.getStringExtra("endereco");
            if (latitude != 0 && longitude != 0) {
                // The request code picks the target: the two route ends update the fields
                // directly, home and work are saved under fixed labels and then reloaded, and a
                // new favorite first goes through a naming dialog whose callback reloads the list.
                switch (requestCode) {
                    case REQUEST_ENDERECO_ORIGEM:
                        latitudeOrigem = latitude;
                        longitudeOrigem = longitude;
                        origem.setText(endereco);
                        break;
                    case REQUEST_ENDERECO_DESTINO:
                        latitudeDestino = latitude;
                        longitudeDestino = longitude;
                        destino.setText(endereco);
                        break;
                    case REQUEST_ENDERECO_FAVORITO_CASA:
                        SharedPreferenceUtil.salvaEnderecoCasa("Casa", endereco, latitude, longitude, getActivity());
                        initFavoritos();
                        break;
                    case REQUEST_ENDERECO_FAVORITO_TRABALHO:
                        SharedPreferenceUtil.salvaEnderecoTrabalho("Trabalho", endereco, latitude, longitude, getActivity());
                        initFavoritos();
                        break;
                    case REQUEST_ENDERECO_FAVORITO_ADD:
                        AlertMessages.showDialogNomeFavorito(getActivity(), endereco, latitude, longitude, new AlertMessages.FavoriteEnderecoCallback() {
                            @Override
                            public void onFavorite() {
                                initFavoritos();
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Removes the listener first so no further fixes arrive; the fix then becomes the origin
        // under a fixed label and replaces any origin chosen before it came in.
        stopLocationUpdates();

        latitudeOrigem = location.getLatitude();
        longitudeOrigem = location.getLongitude();
        origem.setText("Seu local");

    }

    @Override
    public void onDestroyView() {
        // The client is built with each view: a pending fix and the connection go with it.
        stopLocationUpdates();
        mGoogleApiClient.disconnect();
        super.onDestroyView();
    }

    /**
     * Skips the toast when the fragment is detached and getActivity() returns null.
     */
    void showToast(String message) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
