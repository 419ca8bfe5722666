/*
 * Implements the card repository by handing each call, unchanged, to the injected CardApi. Results
 * come back asynchronously through the retrofit Callback the caller passes in, not as return
 * values.
 */
package br.com.pritedor.wallet.data.repository

import br.com.pritedor.wallet.data.remote.CardApi
import br.com.pritedor.wallet.data.remote.dto.CardDTO
import br.com.pritedor.wallet.data.remote.dto.LoginRequestDTO
import br.com.pritedor.wallet.data.remote.dto.LoginResponseDTO
import br.com.pritedor.wallet.domain.repository.ICardRepository

import javax.inject.Inject

import retrofit.Callback

class CardRepositoryImpl @Inject constructor(
    private val cardApi: CardApi
): ICardRepository {

    override fun login(
        loginRequest: LoginRequestDTO,
        callback: Callback<LoginResponseDTO>
    ) {
        cardApi.login(
            loginRequest,
            callback
        )
    }

    /**
     * Token, cpf and cardNumber are passed on in the order CardApi.getCardData takes them, with no
     * checks here, so empty or blank strings go out as given.
     */
    override fun getCardData(
        token: String,
        cpf: String,
        cardNumber: String,
        callback: Callback<CardDTO>
    ) {
        cardApi.getCardData(
            token,
            cpf,
            cardNumber,
            callback
        )
    }
}
