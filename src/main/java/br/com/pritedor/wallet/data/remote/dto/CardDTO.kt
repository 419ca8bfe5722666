package br.com.pritedor.wallet.data.remote.dto

/**
 * validDate starts with yyyy-MM-dd; balanceCard is a dot-decimal number in text, e.g. "12.50".
 */
data class CardDTO(
    val validDate: String?,
    val balanceCard: String?,
)
