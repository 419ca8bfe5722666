/*
 * Retrofit declarations for the transcol endpoints, paralleling the pontovitoria set. Per-stop and
 * per-line predictions both come back as lists of line predictions.
 */
package br.com.pritedor.API;

import br.com.pritedor.model.LinhaPrevisaoTranscol;
import br.com.pritedor.model.PontoTranscol;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public interface TranscolOnlineAPI {

    @GET("/transcol/pontos")
    void getPontos(Callback<List<PontoTranscol>> callback);

    @GET("/transcol/pontos/total")
    void getQuantidadePontos(Callback<Integer> callback);

    /**
     * Unlike the pontovitoria variant, the bare stop path here yields line predictions, not lines.
     */
    @GET("/transcol/pontos/{ponto}")
    void getPontoPrevisoes(@Path("ponto") String codigoPonto, Callback<List<LinhaPrevisaoTranscol>> callback);

    @GET("/transcol/pontos/{ponto}/previsoes/{linha}")
    void getPrevisoes(@Path("ponto") String codigoPonto, @Path("linha") String codigoLinha, Callback<List<LinhaPrevisaoTranscol>> callback);

    /**
     * The int ids are written into the path as their decimal text, for example 42 becomes
     * "/transcol/pontoOrigem/42/...".
     */
    @GET("/transcol/pontoOrigem/{idPontoOrigem}/pontoDestino/{idPontoDestino}")
    void getPrevisoesOrigemDestino(@Path("idPontoOrigem") int codigoOrigem, @Path("idPontoDestino") int codigoDestino, Callback<ArrayList<LinhaPrevisaoTranscol>> callback);

}
