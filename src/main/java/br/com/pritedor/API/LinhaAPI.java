/*
 * Retrofit declarations for per-operator endpoints, where every path starts with the operator
 * value bound to the empresa segment and each result arrives asynchronously in the callback.
 */
package br.com.pritedor.API;

import br.com.pritedor.model.Atualizacao;
import br.com.pritedor.model.InfoEmpresa;

import com.pritedor.dao.Linha;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface LinhaAPI {

    @GET("/{empresa}/atualizacoes")
    void getAtualizacoes(@Path("empresa") String operadora, Callback<Atualizacao> resultCallback);

    /**
     * Same path as getAtualizacoes, with the timestamp added as the after query parameter, so a
     * value of 123 requests /{empresa}/atualizacoes?after=123.
     */
    @GET("/{empresa}/atualizacoes")
    void getAtualizacaoAfter(@Path("empresa") String operadora, @Query("after") Long timeStamp, Callback<Atualizacao> resultCallback);

    @GET("/{empresa}/linhas")
    void getLinhasCompletas(@Path("empresa") String operadora, Callback<List<Linha>> resultCallback);

    /**
     * Same path as getLinhasCompletas, narrowed by the codigos query parameter; the caller builds
     * the list string.
     */
    @GET("/{empresa}/linhas")
    void getConjuntoLinhasCompletas(@Path("empresa") String operadora, @Query("codigos") String listaCodigos, Callback<List<Linha>> resultCallback);

    @GET("/{empresa}/linhas/{codigo}")
    void getLinha(@Path("empresa") String operadora, @Path("codigo") String codigo, Callback<Linha> resultCallback);

    /**
     * The literal resumo segment follows linhas, so this is a different path from getLinha's
     * /linhas/{codigo}.
     */
    @GET("/{empresa}/linhas/resumo")
    void getLinhasResumo(@Path("empresa") String operadora, Callback<List<Linha>> resultCallback);

    @GET("/{empresa}/info")
    void getInfoEmpresa(@Path("empresa") String operadora, Callback<InfoEmpresa> resultCallback);

}
