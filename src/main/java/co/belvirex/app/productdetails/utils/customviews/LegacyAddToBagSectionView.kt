/*
 * Inflates its layout into itself and caches the five child views once in init. The screen then
 * wires the three click callbacks and feeds the observer methods with a button text, an
 * availability and a Google Pay flag. Availability decides which of the three blocks is visible,
 * while Google Pay visibility is set on its own.
 */
package co.belvirex.app.productdetails.utils.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.utils.enums.ProductAvailabilityType
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setVisible

/**
 * The legacy product screen's add-to-bag section: add to bag (with Google Pay beside it), notify
 * when available, or sold out.
 */
class LegacyAddToBagSectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val addToBagLayout: View
    private val addToBagButton: TextView
    private val googlePayButton: View
    private val notifyWhenAvailableButton: View
    private val soldOut: View

    init {
        // attachToRoot = true makes this FrameLayout the parent, so the lookups below search the
        // inflated children. Each id must exist in the layout for the non-null fields to be
        // assigned.
        LayoutInflater.from(context).inflate(R.layout.legacy_view_add_to_bag_section, this, true)
        addToBagLayout = findViewById(R.id.addToBagLayout)
        addToBagButton = findViewById(R.id.addToBagButton)
        googlePayButton = findViewById(R.id.googlePayButton)
        notifyWhenAvailableButton = findViewById(R.id.notifyWhenAvailableButton)
        soldOut = findViewById(R.id.soldOut)
    }

    fun setAddToBagClickListener(listener: () -> Unit) {
        addToBagButton.setSafeOnClickListener { listener() }
    }

    fun setGooglePayButtonClickListener(listener: () -> Unit) {
        googlePayButton.setSafeOnClickListener { listener() }
    }

    fun setNotifyWhenAvailableClickListener(listener: () -> Unit) {
        notifyWhenAvailableButton.setSafeOnClickListener { listener() }
    }

    /**
     * Takes a string resource id rather than text, so callers pass R.string values.
     */
    fun addToCartTextObserver(@StringRes textRes: Int) {
        addToBagButton.setText(textRes)
    }

    fun productAvailabilityObserver(availability: ProductAvailabilityType) {
        // Each check compares against a different constant, so exactly one of the three blocks is
        // visible for any value.
        addToBagLayout.setVisible(availability == ProductAvailabilityType.AVAILABLE)
        notifyWhenAvailableButton.setVisible(availability == ProductAvailabilityType.NOTIFY_WHEN_AVAILABLE)
        soldOut.setVisible(availability == ProductAvailabilityType.OUT_OF_STOCK)
    }

    fun showGooglePayObserver(show: Boolean) {
        // Does not look at availability; callers decide whether the button makes sense together
        // with the current block.
        googlePayButton.setVisible(show)
    }
}
