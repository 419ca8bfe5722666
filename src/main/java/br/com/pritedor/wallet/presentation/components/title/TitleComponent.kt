/*
 * Compound view that inflates a title layout into itself and shows a title, an optional subtitle
 * and an optional action button, filled from XML attributes or from code. Each property setter
 * writes its value straight into the bound views, so the XML setup in init and later assignments
 * take the same path. The subtitle and the button are shown only while their text is non-null.
 */
package br.com.pritedor.wallet.presentation.components.title

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import br.com.pritedor.activity.R
import br.com.pritedor.activity.databinding.TitleComponentBinding

class TitleComponent @JvmOverloads constructor(
    context: Context,
    private val attrs: AttributeSet? = null,
    private val defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Declared before init so it already exists when setupView runs the setters; attachToRoot true
     * makes this view the layout's parent.
     */
    private val binding: TitleComponentBinding =
        TitleComponentBinding.inflate(LayoutInflater.from(context), this, true)

    var title: String? = null
        set(value) {
            binding.tvTitle.text = value
            field = value
        }

    var subtitle: String? = null
        set(value) {
            // Any non-null text, even an empty one, shows the subtitle; null hides it and frees
            // its space.
            binding.tvSubtitle.visibility =
                if (getSubtitleVisibility(value)) View.VISIBLE else View.GONE
            binding.tvSubtitle.text = value
            field = value
        }


    var action: String? = null
        set(value) {
            binding.mbAction.visibility =
                if (getActionVisibility(value)) View.VISIBLE else View.GONE
            binding.mbAction.text = value
            field = value
        }

    var onActionClick: (() -> Unit)? = null
       set(value) {
           // The listener reads the property at tap time, so it always runs the latest assigned
           // callback; until this setter first runs the button has no listener.
           binding.mbAction.setOnClickListener {
               onActionClick?.invoke()
           }
           field = value
       }


    init {
        setupView()
    }

    private fun setupView() {
        val style = context.obtainStyledAttributes(
            attrs, R.styleable.TitleComponent, defStyleAttr, 0
        )
        setupTitle(style)
        setupSubtitle(style)
        setupAction(style)
        // Recycled only after all three reads; style must not be read afterwards.
        style.recycle()
    }

    private fun setupTitle(style: TypedArray) {
        title = style.getString(R.styleable.TitleComponent_title)
    }

    private fun setupSubtitle(style: TypedArray) {
        subtitle = style.getString(R.styleable.TitleComponent_subtitle)
    }

    private fun setupAction(style: TypedArray) {
        action = style.getString(R.styleable.TitleComponent_action)
    }
}

fun getSubtitleVisibility(subtitle: String?): Boolean {
    return subtitle != null
}

fun getActionVisibility(action: String?): Boolean {
    return action != null
}
