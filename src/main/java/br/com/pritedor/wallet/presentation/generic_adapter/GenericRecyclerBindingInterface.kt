/*
 * Callback that fills one RecyclerView row's view from its item.
 */
package br.com.pritedor.wallet.presentation.generic_adapter

import android.view.View

interface GenericRecyclerBindingInterface<T> {
    fun bindData(item: T, view: View)
}
