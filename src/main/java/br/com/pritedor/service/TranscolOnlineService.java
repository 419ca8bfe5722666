/*
 * Wraps the TranscolOnlineAPI Retrofit interface for stop lists, stop counts and arrival
 * forecasts. Each method builds a fresh logged RestAdapter on the v1 base URL, creates the proxy
 * and hands the caller's Callback to it, keeping no state between calls.
 */
package br.com.pritedor.service;

import br.com.pritedor.API.TranscolOnlineAPI;
import br.com.pritedor.model.LinhaPrevisaoTranscol;
import br.com.pritedor.model.PontoTranscol;
import br.com.pritedor.utils.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class TranscolOnlineService implements Serializable {

    public void buscarPontos(final Callback<List<PontoTranscol>> rc) {
        // Rebuilding the adapter on every call gives each request its own OkHttp client from Util,
        // and results and failures come back only through rc.
        RestAdapter adapter = new RestAdapter.Builder().setClient(new OkClient(Util.generateDefaultOkHttp())).setLogLevel(RestAdapter.LogLevel.FULL)
                .setEndpoint("https://api.pritedor.example/v1").build();
        TranscolOnlineAPI api = adapter.create(TranscolOnlineAPI.class);
        api.getPontos(rc);
    }

    public void buscarQuantidadePontos(final Callback<Integer> rc) {
        RestAdapter adapter = new RestAdapter.Builder().setClient(new OkClient(Util.generateDefaultOkHttp())).setLogLevel(RestAdapter.LogLevel.FULL)
                .setEndpoint("https://api.pritedor.example/v1").build();
        TranscolOnlineAPI api = adapter.create(TranscolOnlineAPI.class);
        api.getQuantidadePontos(rc);
    }

    public void buscarPrevisoes(String idPonto, String idLinhaPrevisao, final Callback<List<LinhaPrevisaoTranscol>> rc) {
        RestAdapter adapter = new RestAdapter.Builder().setClient(new OkClient(Util.generateDefaultOkHttp())).setLogLevel(RestAdapter.LogLevel.FULL)
                .setEndpoint("https://api.pritedor.example/v1").build();
        TranscolOnlineAPI api = adapter.create(TranscolOnlineAPI.class);
        api.getPrevisoes(idPonto, idLinhaPrevisao, rc);
    }

    /**
     * Delegates to getPontoPrevisoes with the stop id alone and delivers a list of
     * LinhaPrevisaoTranscol, the same element type that buscarPrevisoes returns.
     */
    public void buscarLinhasDoPonto(String idPonto, final Callback<List<LinhaPrevisaoTranscol>> rc) {
        RestAdapter adapter = new RestAdapter.Builder().setClient(new OkClient(Util.generateDefaultOkHttp())).setLogLevel(RestAdapter.LogLevel.FULL)
                .setEndpoint("https://api.pritedor.example/v1").build();
        TranscolOnlineAPI api = adapter.create(TranscolOnlineAPI.class);
        api.getPontoPrevisoes(idPonto, rc);
    }

    /**
     * Origin and destination are ints here and the v1 base URL is used, while the
     * PontoVitoriaService version takes strings and calls v2.
     */
    public void buscarPrevisoesOrigemDestino(int origem, int destino, final Callback<ArrayList<LinhaPrevisaoTranscol>> rc) {
        RestAdapter adapter = new RestAdapter.Builder().setClient(new OkClient(Util.generateDefaultOkHttp())).setLogLevel(RestAdapter.LogLevel.FULL)
                .setEndpoint("https://api.pritedor.example/v1").build();
        TranscolOnlineAPI api = adapter.create(TranscolOnlineAPI.class);
        api.getPrevisoesOrigemDestino(origem, destino, rc);
    }
}
