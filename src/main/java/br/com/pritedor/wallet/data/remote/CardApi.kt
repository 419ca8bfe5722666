/*
 * Declares the card service's two asynchronous calls; neither returns a value, and each delivers
 * its result or failure to the Retrofit Callback passed last.
 */
package br.com.pritedor.wallet.data.remote

import br.com.pritedor.wallet.data.remote.dto.CardDTO
import br.com.pritedor.wallet.data.remote.dto.LoginRequestDTO
import br.com.pritedor.wallet.data.remote.dto.LoginResponseDTO
import retrofit.Callback
import retrofit.http.Body
import retrofit.http.GET
import retrofit.http.Header
import retrofit.http.POST
import retrofit.http.Path
import retrofit.http.Query

/**
 * Card service (Retrofit 1, Gson). Login answers the token that getCardData sends as
 * "Authorization: Bearer <token>".
 */
interface CardApi {

    /**
     * The request DTO is serialized as the JSON body of the POST.
     */
    @POST("/auth/login")
    fun login(@Body loginRequest: LoginRequestDTO, callback: Callback<LoginResponseDTO>)

    /**
     * cardNumber fills the path segment, and cpf is sent as a query parameter.
     */
    @GET("/cards/{cardNumber}")
    fun getCardData(
        @Header("Authorization") token: String,
        @Query("cpf") cpf: String,
        @Path("cardNumber") cardNumber: String,
        callback: Callback<CardDTO>
    )
}
