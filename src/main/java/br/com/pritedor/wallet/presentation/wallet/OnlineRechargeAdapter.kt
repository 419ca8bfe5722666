/*
 * Builds a GenericAdapter over the list from getOnlineRecharges, and calls the constructor's click
 * callback with a row's item when its card is tapped. Each call to invoke returns a new adapter.
 */
package br.com.pritedor.wallet.presentation.wallet

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import br.com.pritedor.activity.R
import br.com.pritedor.wallet.domain.model.OnlineRecharge
import br.com.pritedor.wallet.domain.model.getOnlineRecharges
import br.com.pritedor.wallet.presentation.generic_adapter.GenericAdapter
import br.com.pritedor.wallet.presentation.generic_adapter.GenericRecyclerBindingInterface

class OnlineRechargeAdapter(private val onOnlineRechargeClicked: (OnlineRecharge) -> Unit) {
    operator fun invoke(): GenericAdapter<OnlineRecharge> = GenericAdapter(
        listItems = OnlineRecharge().getOnlineRecharges(),
        layoutID = R.layout.fragment_online_recharge_list,
        bindingInterface = object : GenericRecyclerBindingInterface<OnlineRecharge> {
            // Views are looked up by id on each bind. A recycled row gets a new click listener
            // that replaces the old one, so a tap reports the item the row shows now.
            override fun bindData(item: OnlineRecharge, view: View) {
                val logo = view.findViewById<ImageView>(R.id.iv_logo)
                val description = view.findViewById<TextView>(R.id.tv_description)
                val card = view.findViewById<View>(R.id.card_item_layout)

                card.setOnClickListener {
                    onOnlineRechargeClicked(item)
                }

                logo.setImageResource(item.logoID)
                description.text = item.message
            }
        }
    )
}
