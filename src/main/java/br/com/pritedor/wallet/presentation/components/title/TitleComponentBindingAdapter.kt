/*
 * Lets layouts pass a callback through the onActionClick attribute; assigning it installs the
 * button's click listener.
 */
package br.com.pritedor.wallet.presentation.components.title

import androidx.databinding.BindingAdapter

@BindingAdapter("onActionClick")
fun TitleComponent.setOnActionClick(onActionClickAction: (() -> Unit)?) {
    onActionClick = onActionClickAction
}
