/*
 * Deletes the saved card from shared preferences and returns true only when a card name was stored
 * and the removal did not throw.
 */
package br.com.pritedor.wallet.domain.use_cases

import br.com.pritedor.wallet.data.SharedPreferencesUtil
import javax.inject.Inject

class DeleteCardUseCase @Inject constructor(private val sharedPreferences: SharedPreferencesUtil) {

    operator fun invoke(): Boolean {
        try {
            if (sharedPreferences.contains("nameCard")) {
                sharedPreferences.remove("nameCard")
                // After the name key is removed, clear() is called on the whole store.
                sharedPreferences.clear()
                return true
            }
            return false
        } catch (e: Exception) {
            return false
        }
    }
}
