/*
 * Posts an origin/destination body to /rotas and receives the list of routes asynchronously in the
 * callback.
 */
package br.com.pritedor.API;

import br.com.pritedor.model.OrigemDestino;
import br.com.pritedor.model.Rota;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

public interface RotasAPI {

    @POST("/rotas")
    void getRotas(@Body OrigemDestino origemDestino, Callback<ArrayList<Rota>> callback);

}
