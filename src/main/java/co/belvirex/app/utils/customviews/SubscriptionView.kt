/*
 * A text view fixed to the subscription label; its style attribute defaults to the platform text
 * view style, so it looks like other text unless styled.
 */
package co.belvirex.app.utils.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import co.belvirex.app.R

/**
 * The mark of an item bought as a subscription (Recharge).
 */
class SubscriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        setText(R.string.subscription)
    }
}
