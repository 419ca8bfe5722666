@file:JvmName("TitleComponentKt")

package br.com.pritedor.wallet.presentation.components.title

/**
 * Only null counts as hidden, so an empty string still shows the view.
 */
fun getSubtitleVisibility(subtitle: String?): Boolean {
    return subtitle != null
}

fun getActionVisibility(action: String?): Boolean {
    return action != null
}
