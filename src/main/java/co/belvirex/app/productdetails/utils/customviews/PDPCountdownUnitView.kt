/*
 * Shows one unit of a countdown, a formatted number above a plural unit label, in a FrameLayout
 * that inflates its own binding. Callers call bind on each tick with the new value.
 */
package co.belvirex.app.productdetails.utils.customviews

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import co.belvirex.app.R
import co.belvirex.app.productdetails.databinding.ViewPdpCountdownUnitBinding

class PDPCountdownUnitView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ViewPdpCountdownUnitBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = ViewPdpCountdownUnitBinding.inflate(inflater, this, true)
        // Both labels use the condensed sans-serif family at normal weight.
        binding.unitTextView.typeface = Typeface.create(
            "sans-serif-condensed",
            Typeface.NORMAL
        )
        binding.unitNumberTextView.typeface = Typeface.create(
            "sans-serif-condensed",
            Typeface.NORMAL
        )
    }

    fun bind(unitNumber: Long, unitTextRes: Int) {
        binding.unitNumberTextView.text = getFormattedTime(number = unitNumber)
        // The plural form is chosen from the same number shown above it, converted to Int.
        binding.unitTextView.text = context.resources.getQuantityString(unitTextRes, unitNumber.toInt())
    }

    private fun getFormattedTime(number: Long) =
        String.format(context.getString(R.string.countdown_timer_number_format), number)
}
