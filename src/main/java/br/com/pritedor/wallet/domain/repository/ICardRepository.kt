/*
 * Declares the two remote calls the card use cases chain together, a login and a card lookup, each
 * reporting its result asynchronously through a Retrofit Callback.
 */
package br.com.pritedor.wallet.domain.repository

import br.com.pritedor.wallet.data.remote.dto.CardDTO
import br.com.pritedor.wallet.data.remote.dto.LoginRequestDTO
import br.com.pritedor.wallet.data.remote.dto.LoginResponseDTO
import retrofit.Callback

interface ICardRepository {
    fun login(loginRequest: LoginRequestDTO, callback: Callback<LoginResponseDTO>)
    fun getCardData(token: String, cpf: String, cardNumber: String, callback: Callback<CardDTO>)
}
