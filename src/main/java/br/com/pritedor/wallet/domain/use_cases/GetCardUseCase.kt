/*
 * Reads the saved card back from shared preferences and returns null when no card name is stored
 * or any read throws.
 */
package br.com.pritedor.wallet.domain.use_cases

import br.com.pritedor.wallet.data.SharedPreferencesUtil
import br.com.pritedor.wallet.domain.model.Card
import javax.inject.Inject

class GetCardUseCase @Inject constructor(private val sharedPreferences: SharedPreferencesUtil) {

    operator fun invoke(): Card? {
        try {
            if (sharedPreferences.contains("nameCard")) {
                // Only the name key is checked. The number and CPF are whatever getString returns
                // for their keys.
                return Card(
                    sharedPreferences.getString("nameCard"),
                    sharedPreferences.getString("numberCard"),
                    sharedPreferences.getString("cpfCard")
                )
            }
            return null
        } catch (e: Exception) {
            return null
        }
    }
}
