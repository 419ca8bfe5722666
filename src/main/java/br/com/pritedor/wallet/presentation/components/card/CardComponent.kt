/*
 * Displays a wallet card with a name, number, balance, last update date, a loader and two buttons,
 * inflated through data binding. Every property setter writes its value to the views immediately,
 * so the visible state follows whatever was assigned last. Balance and date text are built from
 * string resources and hidden when null.
 */
package br.com.pritedor.wallet.presentation.components.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import br.com.pritedor.activity.R
import br.com.pritedor.activity.databinding.CardComponentBinding

class CardComponent
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: CardComponentBinding =
        CardComponentBinding.inflate(LayoutInflater.from(context), this, true)

    // Property initializers do not call the setters, so each view keeps its layout state until the
    // property is first assigned.
    var cardName: String? = null
        set(value) {
            setupCardName(value)
            field = value
        }

    var cardNumber: String? = null
        set(value) {
            setupCardNumber(value)
            field = value
        }

    var cardBalance: String? = null
        set(value) {
            setupBalance(value)
            field = value
        }

    var cardUpdatedDate: String? = null
        set(value) {
            setupUpdatedDate(value)
            field = value
        }

    var onEditCardButtonClick: (() -> Unit)? = null
        set(value) {
            // The listener reads the property at click time, so reassigning it swaps the action.
            // Assigning null leaves a listener that does nothing.
            binding.btnEditCard.setOnClickListener {
                onEditCardButtonClick?.invoke()
            }
            field = value
        }

    var onBalanceUpdateButtonClick: (() -> Unit)? = null
        set(value) {
            binding.btnUpdateBalance.setOnClickListener {
                onBalanceUpdateButtonClick?.invoke()
            }
            field = value
        }

    var isLoaderVisible: Boolean = false
        set(value) {
            setupLoaderVisibility(value)
            field = value
        }

    // Shares tvBalance visibility with setupBalance: a null balance hides it and a non-null one
    // shows it, so whichever of the two setters runs last decides.
    var isBalanceVisible: Boolean = false
        set(value) {
            setupBalanceVisibility(value)
            field = value
        }


    // Shares tvUpdatedDateBalance visibility with setupUpdatedDate in the same way.
    var isDateVisible: Boolean = false
        set(value) {
            setupDateVisibility(value)
            field = value
        }


    private fun setupDateVisibility(value: Boolean) {
        binding.tvUpdatedDateBalance.visibility =
            when (value) {
                true -> VISIBLE
                false -> GONE
            }
    }


    private fun setupBalanceVisibility(value: Boolean) {
        binding.tvBalance.visibility =
            when (value) {
                true -> VISIBLE
                false -> GONE
            }
    }

    private fun setupLoaderVisibility(value: Boolean) {
        binding.pgWallet.visibility =
            when (value) {
                true -> VISIBLE
                false -> GONE
            }
    }


    private fun setupCardName(cardName: String?) {
        binding.tvCardName.text = cardName
    }

    private fun setupCardNumber(cardNumber: String?) {
        binding.tvCardNumber.text = cardNumber
    }

    private fun setupBalance(balance: String?) {
        if (isBalanceValid(balance)) {
            // The raw string is inserted into the balance_card_component format as given; no
            // currency formatting happens here.
            binding.tvBalance.text =
                context.getString(R.string.balance_card_component, balance)
            binding.tvBalance.visibility = VISIBLE
        } else {
            binding.tvBalance.visibility = GONE
        }
    }

    private fun setupUpdatedDate(date: String?) {
        if (isDateValid(date)) {
            binding.tvUpdatedDateBalance.text =
                context.getString(R.string.balance_updated_card_component, date)
            binding.tvUpdatedDateBalance.visibility = VISIBLE
        } else {
            binding.tvUpdatedDateBalance.visibility = GONE
        }
    }
}

/**
 * Only null counts as invalid; an empty string is still shown.
 */
fun isBalanceValid(balance: String?): Boolean {
    return balance != null
}

/**
 * Applies the same null-only rule to the date.
 */
fun isDateValid(date: String?): Boolean {
    return date != null
}
