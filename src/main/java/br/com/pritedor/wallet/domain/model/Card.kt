/*
 * Immutable stored card: display name, card number and CPF.
 */
package br.com.pritedor.wallet.domain.model

data class Card(
    val nameCard: String,
    val numberCard: String,
    val cpf: String,
)
