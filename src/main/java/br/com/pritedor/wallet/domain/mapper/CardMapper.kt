/*
 * Maps a CardDTO to domain CardData, copying only the validity date and the balance.
 */
package br.com.pritedor.wallet.domain.mapper

import br.com.pritedor.wallet.data.remote.dto.CardDTO
import br.com.pritedor.wallet.domain.model.CardData

fun CardDTO.toDomain(): CardData =
    CardData(
        validDate = validDate,
        balanceCard = balanceCard
    )
