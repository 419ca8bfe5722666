/*
 * Builds a clickable card with a title, an optional subtitle, an icon and an action image,
 * inflated through data binding. Each property setter pushes its value straight into the bound
 * views and hides the subtitle and images when the value is null. The init block fills all four
 * from XML attributes.
 */
package br.com.pritedor.wallet.presentation.components.additem

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import br.com.pritedor.activity.R
import br.com.pritedor.activity.databinding.CardAddItemComponentBinding

class CardAddItemComponent @JvmOverloads constructor(context: Context, private val attrs: AttributeSet? = null, private val defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Declared before init so that the binding exists when setupView runs the setters.
     */
    private val binding: CardAddItemComponentBinding =
        CardAddItemComponentBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The null initializers write the backing fields without calling the setters. Because they run
     * before init, they do not overwrite the XML values that init sets.
     */
    var title: String? = null
        set(value) {
            binding.tvTitleCardAddItem.text = value
            field = value
        }

    var subtitle: String? = null
        set(value) {
            binding.tvSubtitleCardAddItem.visibility =
                if (getSubtitleCardItemVisibility(value)) VISIBLE
                else GONE
            binding.tvSubtitleCardAddItem.text = value
            field = value
        }


    var imageIcon: Drawable? = null
        set(value) {
            binding.imgCardItem.visibility =
                if (getImageIconCardItemVisibility(value)) VISIBLE
                else GONE
            binding.imgCardItem.setImageDrawable(value)
            field = value
        }

    var actionAddButton: Drawable? = null
        set(value) {
            binding.imgCardAdd.visibility =
                if (getImageActionCardItemVisibility(value)) VISIBLE
                else GONE
            binding.imgCardAdd.setImageDrawable(value)
            field = value
        }


    /**
     * The listener reads the property at click time, so later assignments take effect. Assigning
     * null still leaves a listener that does nothing.
     */
    var onAddActionButtonClick: (() -> Unit)? = null
        set(value) {
            binding.cardAddItemLayout.setOnClickListener {
                onAddActionButtonClick?.invoke()
            }
            field = value
        }


    init {
        setupView()
    }

    private fun setupView() {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.CardAddItemComponent,
            defStyleAttr, 0
        )
        // A missing attribute yields null from getString or getDrawable, so that view starts GONE.
        setupTitle(typedArray)
        setupSubtitle(typedArray)
        setupIcon(typedArray)
        setupAction(typedArray)
        // Recycled only after all four attributes have been read.
        typedArray.recycle()
    }

    private fun setupTitle(typedArray: TypedArray) {
        this.title = typedArray.getString(R.styleable.CardAddItemComponent_title_card_add_item)
    }

    private fun setupSubtitle(typedArray: TypedArray) {
        this.subtitle = typedArray.getString(R.styleable.CardAddItemComponent_subtitle_card_add_item)
    }

    private fun setupIcon(typedArray: TypedArray) {
        this.imageIcon = typedArray.getDrawable(R.styleable.CardAddItemComponent_image_card_add_item)
    }

    private fun setupAction(typedArray: TypedArray) {
        this.actionAddButton = typedArray.getDrawable(R.styleable.CardAddItemComponent_action_card_add_item)
    }

}

/**
 * Only null hides the view; an empty string stays VISIBLE.
 */
fun getSubtitleCardItemVisibility(value: String?): Boolean {
    return value != null
}

fun getImageIconCardItemVisibility(value: Drawable?): Boolean {
    return value != null
}

fun getImageActionCardItemVisibility(value: Drawable?): Boolean {
    return value != null
}
