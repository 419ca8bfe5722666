/*
 * Formats raw values for display and launches the online recharge, logging Firebase Analytics
 * select-content events.
 */
package br.com.pritedor.wallet.presentation.common

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import br.com.pritedor.activity.R
import br.com.pritedor.wallet.domain.model.OnlineRecharge
import com.google.firebase.analytics.FirebaseAnalytics
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// format a string into balance currency format
fun balanceFormat(value: String?): String {
    return NumberFormat.getCurrencyInstance().format(value?.toDouble() ?: 0.0)
}

fun dateFormat(value: String?): String? {
    return if (value.isNullOrEmpty()) {
        null
    } else {
        try {
            // Verifica o tamanho mínimo necessário para substrair
            val substr = if (value.length >= 10) value.substring(0, 10) else value
            val parser = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            val formatter = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
            // Only the first ten characters are parsed as yyyy-MM-dd, so a trailing time part is
            // dropped and the result is dd/MM/yyyy. Any parse exception returns the input
            // unchanged.
            val date: Date? = parser.parse(substr)
            date?.let(formatter::format)
        } catch (e: Exception) {
            value
        }
    }
}

fun Activity.openOnlineRecharge(analytics: FirebaseAnalytics, onlineRecharge: OnlineRecharge) {
    try {
        // If launching the app throws, the link opens through an ACTION_VIEW intent instead. Only
        // that fallback path logs the analytics event.
        this.startActivity(
            packageManager.getLaunchIntentForPackage(onlineRecharge.intentPackage)
        )
    } catch (e: Exception) {
        val link = onlineRecharge.link
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, this@openOnlineRecharge.getString(R.string.bundle_firebase_online_recharge))
        }
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(link)
        startActivity(intent)
    }
}

fun sendFirebaseEvent(analytics: FirebaseAnalytics, item_id: String, content_type: String) {
    val bundle = Bundle().apply {
        putString(FirebaseAnalytics.Param.ITEM_ID, item_id)
        putString(FirebaseAnalytics.Param.CONTENT_TYPE, content_type)
    }
    analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
}
