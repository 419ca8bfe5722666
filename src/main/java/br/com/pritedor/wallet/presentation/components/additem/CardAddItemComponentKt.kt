package br.com.pritedor.wallet.presentation.components.additem

import android.graphics.drawable.Drawable

/**
 * Null-only checks: an empty string or any drawable counts as visible.
 */
fun getSubtitleCardItemVisibility(value: String?): Boolean {
    return value != null
}

fun getImageIconCardItemVisibility(value: Drawable?): Boolean {
    return value != null
}

fun getImageActionCardItemVisibility(value: Drawable?): Boolean {
    return value != null
}
