/*
 * Saves a card's name, number and CPF under the keys that GetCardUseCase reads, and returns false
 * if any write throws.
 */
package br.com.pritedor.wallet.domain.use_cases

import br.com.pritedor.wallet.data.SharedPreferencesUtil
import javax.inject.Inject

class StoreCardUseCase @Inject constructor(private val sharedpreferences: SharedPreferencesUtil) {

    operator fun invoke(nameCard: String, numberCard: String, cpf: String): Boolean {
        try {
            // The writes run in sequence, so a failure partway through can leave the earlier keys
            // stored.
            sharedpreferences.storeString("nameCard", nameCard)
            sharedpreferences.storeString("numberCard", numberCard)
            sharedpreferences.storeString("cpfCard", cpf)
            return true
        } catch (e: Exception) {
            return false
        }
    }
}
