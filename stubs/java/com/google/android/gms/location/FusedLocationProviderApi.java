// Stand-in for Google Play services location: the fused location provider. A request gets the current
// stand-in position on the main looper at once, and each new one LocationServices.definirPosicao sets,
// until it is removed or has had its setNumUpdates count.
package com.google.android.gms.location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FusedLocationProviderApi {
    // Ouvinte -> entregas que ainda faltam. Só mexido no looper principal.
    private final Map<LocationListener, Integer> pedidos = new LinkedHashMap<>();

    FusedLocationProviderApi() {
    }

    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                                        final LocationListener listener) {
        pedidos.put(listener, request.quantidade);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                entregar(listener);
            }
        });
        return new PendingResult<>(new Status(0, "OK"));
    }

    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        pedidos.remove(listener);
        return new PendingResult<>(new Status(0, "OK"));
    }

    void entregarATodos() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (LocationListener ouvinte : new ArrayList<>(pedidos.keySet())) entregar(ouvinte);
            }
        });
    }

    private void entregar(LocationListener ouvinte) {
        Integer faltam = pedidos.get(ouvinte);
        if (faltam == null) return;
        if (faltam <= 1) {
            pedidos.remove(ouvinte);
        } else {
            pedidos.put(ouvinte, faltam - 1);
        }
        Location local = new Location("fused");
        local.setLatitude(LocationServices.latitude);
        local.setLongitude(LocationServices.longitude);
        local.setAccuracy(5);
        local.setTime(System.currentTimeMillis());
        ouvinte.onLocationChanged(local);
    }
}
