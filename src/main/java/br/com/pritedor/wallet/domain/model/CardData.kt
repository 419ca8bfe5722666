/*
 * Mutable card details from the service; both fields default to null.
 */
package br.com.pritedor.wallet.domain.model

data class CardData(
    var validDate: String? = null,
    var balanceCard: String? = null,
)
