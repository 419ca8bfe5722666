package br.com.pritedor.wallet.common

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.databinding.BindingAdapter

/**
 * Hands the text to the view model after every change.
 */
@BindingAdapter("afterTextChanged")
fun afterTextChangedUnit(view: EditText, afterTextChanged: (Any?) -> Any?) {
    view.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            afterTextChanged(s)
        }
    })
}

/**
 * Only true shows the view; false and null hide it.
 */
@BindingAdapter("isVisible")
fun bindIsVisible(view: View, isVisible: Boolean?) {
    view.visibility = if (isVisible == true) View.VISIBLE else View.GONE
}
