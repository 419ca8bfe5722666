/*
 * Exposes the card's click callback to layouts as the onActionClick attribute.
 */
package br.com.pritedor.wallet.presentation.components.additem

import androidx.databinding.BindingAdapter

@BindingAdapter("onActionClick")
fun CardAddItemComponent.setOnActionAddButtonClick(newOnActionClick: (() -> Unit)?) {
    onAddActionButtonClick = newOnActionClick
}
