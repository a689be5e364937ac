/*
 * Compound button that inflates a label and an arrow image into itself. The label is set from XML
 * attributes at inflation or later via setLabelText, and the arrow can be turned with an
 * animation.
 */
package co.belvirex.app.utils.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import co.belvirex.app.R
import co.belvirex.app.databinding.ViewArrowButtonBinding

class ArrowButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :


    LinearLayout(context, attrs, defStyleAttr) {

    private val binding =
        ViewArrowButtonBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.button_attributes, 0, 0)
            // Reads the string at index 1 of button_attributes; it is null if the attribute is
            // absent.
            binding.labelTextView.text = typedArray.getString(1)
            typedArray.recycle()
        }
    }

    fun setLabelText(text: String) {
        binding.labelTextView.text = text
    }

    fun rotateArrowImage(angle: Float, duration: Long) {
        // rotation() animates to this absolute angle, not by it, so repeating the same angle
        // leaves the arrow still.
        binding.arrowImageView.animate().setDuration(duration).rotation(angle)
    }
}
