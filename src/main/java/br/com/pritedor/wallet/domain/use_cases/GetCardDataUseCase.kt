/*
 * Fetches a card's data from the remote repository in two chained asynchronous calls: a login that
 * yields an access token, then a card lookup that uses that token. The CPF and card number are
 * first stripped to digits, so masked input such as "111.444.777-35" is sent as "11144477735". The
 * caller's callback receives either the lookup's result or the login's error.
 */
package br.com.pritedor.wallet.domain.use_cases

import br.com.pritedor.wallet.data.remote.dto.CardDTO
import br.com.pritedor.wallet.data.remote.dto.LoginRequestDTO
import br.com.pritedor.wallet.data.remote.dto.LoginResponseDTO
import br.com.pritedor.wallet.domain.repository.ICardRepository
import javax.inject.Inject
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

class GetCardDataUseCase @Inject constructor(private val repository: ICardRepository) {

    operator fun invoke(cpf: String, cardNumber: String, callback: Callback<CardDTO>) {

        val onlyDigitsCardNumber = cardNumber.filter { it.isDigit() }
        val onlyDigitsCpf = cpf.filter { it.isDigit() }

        // Authenticate first, then request the card data with the returned token
        repository.login(LoginRequestDTO("api-user@example.com", "PASSWORD_PLACEHOLDER"), object : Callback<LoginResponseDTO> {
            override fun success(result: LoginResponseDTO, response: Response) {
                // Builds a Bearer-scheme value from the returned access token.
                val bearerToken = "Bearer ${result.accessToken}"
                // The caller's callback is passed straight to the lookup, so its success and
                // failure come from that second request.
                repository.getCardData(bearerToken, onlyDigitsCpf, onlyDigitsCardNumber, callback)
            }

            override fun failure(error: RetrofitError) {
                callback.failure(error)
            }
        })
    }
}
