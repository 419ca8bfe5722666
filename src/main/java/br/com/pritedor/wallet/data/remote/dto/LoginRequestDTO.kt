/*
 * Credentials sent as the login call's request body.
 */
package br.com.pritedor.wallet.data.remote.dto

data class LoginRequestDTO(
    val email: String,
    val password: String,
)
