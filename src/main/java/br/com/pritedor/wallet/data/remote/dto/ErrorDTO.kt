package br.com.pritedor.wallet.data.remote.dto

/**
 * Body of an HTTP 400 from the card service.
 */
data class ErrorDTO(
    val detail: String?,
)
