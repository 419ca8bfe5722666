package br.com.pritedor.wallet.data

import android.content.Context
import android.content.SharedPreferences

/**
 * Keeps the wallet's card in its own private preferences file, so clear() never touches the rest
 * of the app's settings.
 */
class SharedPreferencesUtil(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("wallet_card_prefs", Context.MODE_PRIVATE)

    fun contains(key: String): Boolean = preferences.contains(key)

    // A missing key reads as an empty string
    fun getString(key: String): String = preferences.getString(key, "") ?: ""

    fun storeString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }

    fun clear() {
        preferences.edit().clear().apply()
    }
}
