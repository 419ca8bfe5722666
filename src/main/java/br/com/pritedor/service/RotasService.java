/*
 * Requests routes between two coordinates through the RotasAPI Retrofit interface, building a new
 * logged adapter on the v1 base URL for each call.
 */
package br.com.pritedor.service;

import br.com.pritedor.API.RotasAPI;
import br.com.pritedor.model.OrigemDestino;
import br.com.pritedor.model.Rota;
import br.com.pritedor.utils.Util;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class RotasService {

    public void buscarRotas(double latOrigem, double lngOrigem, double latDestino, double lngDestino, final Callback<ArrayList<Rota>> rc) {
        RestAdapter adapter = new RestAdapter.Builder().setClient(new OkClient(Util.generateDefaultOkHttp())).setLogLevel(RestAdapter.LogLevel.FULL)
                .setEndpoint("https://api.pritedor.example/v1").build();
        RotasAPI api = adapter.create(RotasAPI.class);
        // The four coordinates travel in one OrigemDestino, in the order origin latitude, origin
        // longitude, destination latitude, destination longitude.
        api.getRotas(new OrigemDestino(latOrigem, lngOrigem, latDestino, lngDestino), rc);
    }
}
