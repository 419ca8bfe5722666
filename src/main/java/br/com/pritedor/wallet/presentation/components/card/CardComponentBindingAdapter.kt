/*
 * Maps layout attributes one-to-one onto CardComponent properties, so each bound value goes
 * through the property setters and updates the views at once.
 */
package br.com.pritedor.wallet.presentation.components.card

import androidx.databinding.BindingAdapter

@BindingAdapter("balance")
fun CardComponent.setBalance(newBalance: String?) {
    cardBalance = newBalance
}

@BindingAdapter("nameCard")
fun CardComponent.setNameCard(newName: String?) {
    cardName = newName
}

@BindingAdapter("numberCard")
fun CardComponent.setNumberCard(newNumber: String?) {
    cardNumber = newNumber
}

@BindingAdapter("updatedDate")
fun CardComponent.setDate(newDate: String?) {
    cardUpdatedDate = newDate
}

/**
 * A null lambda still leaves the button with a listener, which then does nothing.
 */
@BindingAdapter("onUpdateClick")
fun CardComponent.setOnUpdateClick(newOnUpdateClick: (() -> Unit)?) {
    onBalanceUpdateButtonClick = newOnUpdateClick
}

@BindingAdapter("onEditDataClick")
fun CardComponent.setOnEditClick(newOnEditClick: (() -> Unit)?) {
    onEditCardButtonClick = newOnEditClick
}

@BindingAdapter("isLoaderVisible")
fun CardComponent.setupLoaderVisibility(isVisible: Boolean) {
    isLoaderVisible = isVisible
}

/**
 * Both balance and this attribute set tvBalance visibility, as updatedDate and isDateVisible do
 * for the date view, so the adapter applied later decides.
 */
@BindingAdapter("isBalanceVisible")
fun CardComponent.setupBalanceVisibility(isVisible: Boolean) {
    isBalanceVisible = isVisible
}

@BindingAdapter("isDateVisible")
fun CardComponent.setupDateVisibility(isVisible: Boolean) {
    isDateVisible = isVisible
}
