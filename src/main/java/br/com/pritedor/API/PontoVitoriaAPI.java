/*
 * Retrofit declarations for the pontovitoria endpoints: stops, the stop count, predictions per
 * stop and per line, origin-to-destination predictions, vehicle position and the lines at a stop.
 * Each result arrives asynchronously in its callback.
 */
package br.com.pritedor.API;

import br.com.pritedor.model.LinhaPV;
import br.com.pritedor.model.LinhaPrevisaoTranscol;
import br.com.pritedor.model.Ponto;
import br.com.pritedor.model.PontoPrevisoes;
import br.com.pritedor.model.Previsoes;
import br.com.pritedor.model.Veiculo;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public interface PontoVitoriaAPI {

    @GET("/pontovitoria/pontos")
    void getPontos(Callback<List<Ponto>> resultCallback);

    @GET("/pontovitoria/pontos/total")
    void getQuantidadePontos(Callback<Integer> resultCallback);

    @GET("/pontovitoria/pontos/{ponto}/previsoes")
    void getPontoPrevisoes(@Path("ponto") String codigoPonto, Callback<List<PontoPrevisoes>> resultCallback);

    /**
     * The path template carries a fixed query string, completas=true, so every call asks for
     * complete predictions; the two path values fill the segments before it.
     */
    @GET("/pontovitoria/pontos/{ponto}/previsoes/{linha}?completas=true")
    void getPrevisoes(@Path("ponto") String codigoPonto, @Path("linha") String codigoLinha, Callback<Previsoes> resultCallback);

    /**
     * Stop ids are strings here, while the transcol version of this call takes ints.
     */
    @GET("/pontovitoria/pontoOrigem/{idPontoOrigem}/pontoDestino/{idPontoDestino}")
    void getPrevisoesOrigemDestino(@Path("idPontoOrigem") String codigoOrigem, @Path("idPontoDestino") String codigoDestino, Callback<ArrayList<LinhaPrevisaoTranscol>> resultCallback);

    @GET("/pontovitoria/veiculos/{veiculo}")
    void getPosicaoVeiculo(@Path("veiculo") String referenciaVeiculo, Callback<Veiculo> resultCallback);

    /**
     * Unlike getPontoPrevisoes, this hits the bare stop path and parses the body as a list of
     * lines.
     */
    @GET("/pontovitoria/pontos/{ponto}")
    void getLinhasDoPonto(@Path("ponto") String codigoPonto, Callback<List<LinhaPV>> resultCallback);

}
