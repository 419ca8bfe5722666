package br.com.pritedor.wallet.presentation.components.card

/**
 * Null is the only invalid value; an empty string is still shown.
 */
fun isBalanceValid(balance: String?): Boolean {
    return balance != null
}

fun isDateValid(date: String?): Boolean {
    return date != null
}
