/*
 * Login answer; accessToken is what getCardData's Authorization header carries.
 */
package br.com.pritedor.wallet.data.remote.dto

data class LoginResponseDTO(
    val accessToken: String,
)
