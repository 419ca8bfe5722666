/*
 * Data binding adapter for the onOnlineRechargeClick attribute on a RecyclerView, taking a
 * callback for a clicked OnlineRecharge.
 */
package br.com.pritedor.wallet.presentation.wallet

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView

import br.com.pritedor.wallet.domain.model.OnlineRecharge

@BindingAdapter("onOnlineRechargeClick")
fun RecyclerView.setOnClick(onOnlineRechargeClicked: (OnlineRecharge) -> Unit) {
    OnlineRechargeAdapter {
        onOnlineRechargeClicked(it)
    }
}
