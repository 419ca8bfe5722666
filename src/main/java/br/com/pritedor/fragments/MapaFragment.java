/*
 * Map fragment that, once the map is ready, turns on traffic and the compass, uses the normal map
 * type and animates the camera to a fixed point at zoom level 13.
 */
package br.com.pritedor.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

public class MapaFragment extends SupportMapFragment {
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The GoogleMap exists only inside this async callback, so all setup happens there, after
        // super.onViewCreated has prepared the view.
        getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                googleMap.setTrafficEnabled(true);
                // A fixed starting point; nothing here moves the camera to the user's location.
                LatLng latLng = new LatLng(-20.32113, -40.30094);
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                googleMap.getUiSettings().setCompassEnabled(true);
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
            }
        });
    }
}
