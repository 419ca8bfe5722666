/*
 * Shows a fixed list of items in a RecyclerView, inflating the same row layout for every item. It
 * then hands each row's view and its item to a binding callback that fills the row in. The adapter
 * itself only inflates rows and counts items; all per-row content comes from the callback, on
 * every bind.
 */
package br.com.pritedor.wallet.presentation.generic_adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class GenericAdapter<T>(
    private var listItems: List<T>,
    private val layoutID: Int,
    private val bindingInterface: GenericRecyclerBindingInterface<T>)
    : RecyclerView.Adapter<GenericAdapter<T>.GenericViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val view = LayoutInflater.from(parent.context).inflate(layoutID, parent, false)
        return GenericViewHolder(view)
    }

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(listItems[position], bindingInterface)
    }

    override fun getItemCount(): Int {
        return listItems.size
    }

    inner class GenericViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        fun <T> bind(item: T, bindingInterface: GenericRecyclerBindingInterface<T>) {
            bindingInterface.bindData(item, view)
        }
    }
}
