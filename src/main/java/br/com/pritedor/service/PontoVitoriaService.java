/*
 * Wraps the PontoVitoriaAPI Retrofit interface for lookups of stops, lines, arrival forecasts and
 * vehicle positions. Each method builds its own RestAdapter over the OkHttp client from
 * Util.generateDefaultOkHttp with full logging, then creates the API proxy and passes the caller's
 * Callback straight through. Results reach the caller through that callback, not a return value.
 * Nothing is kept between calls, so the methods can be called in any order. Every method targets
 * the v1 base URL except buscarPrevisoesOrigemDestino, which uses v2.
 */
package br.com.pritedor.service;

import br.com.pritedor.API.PontoVitoriaAPI;
import br.com.pritedor.model.LinhaPV;
import br.com.pritedor.model.LinhaPrevisaoTranscol;
import br.com.pritedor.model.Ponto;
import br.com.pritedor.model.PontoPrevisoes;
import br.com.pritedor.model.Previsoes;
import br.com.pritedor.model.Veiculo;
import br.com.pritedor.utils.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class PontoVitoriaService implements Serializable {

    public void buscarPontos(final Callback<List<Ponto>> rc) {
        // The adapter and client are rebuilt on each call, so a change to logging, client or
        // endpoint here affects only this method; LogLevel.FULL writes the headers and bodies of
        // each request and response to the log.
        RestAdapter adapter = new RestAdapter.Builder().setClient(new OkClient(Util.generateDefaultOkHttp())).setLogLevel(RestAdapter.LogLevel.FULL)
                .setEndpoint("https://api.pritedor.example/v1").build();
        PontoVitoriaAPI api = adapter.create(PontoVitoriaAPI.class);
        // Returns at once; the list of stops or an error is delivered later to rc.
        api.getPontos(rc);
    }

    public void buscarQuantidadePontos(final Callback<Integer> rc) {
        RestAdapter adapter = new RestAdapter.Builder().setClient(new OkClient(Util.generateDefaultOkHttp())).setLogLevel(RestAdapter.LogLevel.FULL)
                .setEndpoint("https://api.pritedor.example/v1").build();
        PontoVitoriaAPI api = adapter.create(PontoVitoriaAPI.class);
        api.getQuantidadePontos(rc);
    }

    public void buscarLinhasDoPonto(String idPonto, final Callback<List<LinhaPV>> rc) {
        RestAdapter adapter = new RestAdapter.Builder().setClient(new OkClient(Util.generateDefaultOkHttp())).setLogLevel(RestAdapter.LogLevel.FULL)
                .setEndpoint("https://api.pritedor.example/v1").build();
        PontoVitoriaAPI api = adapter.create(PontoVitoriaAPI.class);
        // idPonto is forwarded unchanged, with no check for null or empty values.
        api.getLinhasDoPonto(idPonto, rc);
    }

    public void buscarPrevisoes(String idPonto, String idLinha, final Callback<Previsoes> rc) {
        RestAdapter adapter = new RestAdapter.Builder().setClient(new OkClient(Util.generateDefaultOkHttp())).setLogLevel(RestAdapter.LogLevel.FULL)
                .setEndpoint("https://api.pritedor.example/v1").build();
        PontoVitoriaAPI api = adapter.create(PontoVitoriaAPI.class);
        api.getPrevisoes(idPonto, idLinha, rc);
    }

    public void buscarPosicaoVeiculo(String idCarro, final Callback<Veiculo> rc) {
        RestAdapter adapter = new RestAdapter.Builder().setClient(new OkClient(Util.generateDefaultOkHttp())).setLogLevel(RestAdapter.LogLevel.FULL)
                .setEndpoint("https://api.pritedor.example/v1").build();
        PontoVitoriaAPI api = adapter.create(PontoVitoriaAPI.class);
        api.getPosicaoVeiculo(idCarro, rc);
    }

    public void buscarPontoPrevisoes(String idPonto, final Callback<List<PontoPrevisoes>> rc) {
        RestAdapter adapter = new RestAdapter.Builder().setClient(new OkClient(Util.generateDefaultOkHttp())).setLogLevel(RestAdapter.LogLevel.FULL)
                .setEndpoint("https://api.pritedor.example/v1").build();
        PontoVitoriaAPI api = adapter.create(PontoVitoriaAPI.class);
        api.getPontoPrevisoes(idPonto, rc);
    }

    /**
     * Uses the v2 base URL, unlike the other methods here, and takes origin and destination as
     * strings.
     */
    public void buscarPrevisoesOrigemDestino(String origem, String destino, final Callback<ArrayList<LinhaPrevisaoTranscol>> rc) {
        RestAdapter adapter = new RestAdapter.Builder().setClient(new OkClient(Util.generateDefaultOkHttp())).setLogLevel(RestAdapter.LogLevel.FULL)
                .setEndpoint("https://api.pritedor.example/v2").build();
        PontoVitoriaAPI api = adapter.create(PontoVitoriaAPI.class);
        api.getPrevisoesOrigemDestino(origem, destino, rc);
    }
}
