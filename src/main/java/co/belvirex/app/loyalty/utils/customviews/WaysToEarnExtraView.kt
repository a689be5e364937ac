/*
 * Card that lists ways to earn extra, showing at most the first two items, plus a toggle that
 * reveals the rest. setWaysToEarnExtra splits the input into a leading part, which is bound to the
 * adapter, and a remainder, which the toggle appends or removes. The isExpanded flag, the toggle
 * text and the adapter contents are kept in step by the click listener, which changes all three
 * together.
 */
package co.belvirex.app.loyalty.utils.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import androidx.core.text.HtmlCompat
import co.belvirex.app.R
import co.belvirex.app.loyalty.databinding.ViewWaysToEarnExtraBinding
import co.belvirex.app.loyalty.models.WayToEarnExtra
import co.belvirex.app.loyalty.utils.adapters.WayToEarnExtraAdapter
import co.belvirex.app.utils.extensions.visible

class WaysToEarnExtraView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private val binding = ViewWaysToEarnExtraBinding
        .inflate(LayoutInflater.from(context), this, true)

    private var isExpanded = false
    private val adapter = WayToEarnExtraAdapter()
    /**
     * Number of items shown while collapsed; the same number is used to split the input in both
     * take and drop.
     */
    private val limitNotToExpand = 2

    private var firstItems: List<WayToEarnExtra> = emptyList()
    private var expandedItems: List<WayToEarnExtra> = emptyList()

    init {
        setupView()
    }

    fun setWaysToEarnExtra(waysToEarnExtra: List<WayToEarnExtra>) {
        // For example, 5 items gives 2 here and 3 in expandedItems; with 2 or fewer, expandedItems
        // is empty.
        firstItems = waysToEarnExtra.take(limitNotToExpand)
        adapter.bind(firstItems)
        setupExpandable(waysToEarnExtra)
    }

    private fun setupView() = with(binding) {
        recyclerView.adapter = adapter
        // Runs during init, while isExpanded is still false, so the collapsed label is shown
        // first.
        updateExpandActionText()
    }

    private fun setupExpandable(waysToEarnExtra: List<WayToEarnExtra>) = with(binding) {
        expandedItems = waysToEarnExtra.drop(limitNotToExpand)
        // Divider and toggle are only made visible, and the click handler only set, when something
        // lies beyond the first two items.
        if (expandedItems.isNotEmpty()) {
            dividerView.visible()
            expandActionTextView.visible()

            expandActionTextView.setOnClickListener {
                // The flag is flipped first, because both the label and the list update read it to
                // reflect the new state.
                this@WaysToEarnExtraView.isExpanded = !this@WaysToEarnExtraView.isExpanded
                this@WaysToEarnExtraView.updateExpandActionText()
                this@WaysToEarnExtraView.updateExpandedItems()
            }
            this@WaysToEarnExtraView.updateExpandActionText()
        }
    }

    private fun updateExpandedItems() {
        if (isExpanded) {
            adapter.addItems(expandedItems)
        } else {
            // Collapsing removes every row after the leading items. For example, 5 rows shown drop
            // to 2, removing indices 2 to 4.
            adapter.dropLastItems(firstItems.size)
        }
    }

    private fun updateExpandActionText() {
        val textRes = if (isExpanded) {
            R.string.close_underlined
        } else {
            R.string.view_more_underlined
        }
        binding.expandActionTextView.text =
            HtmlCompat.fromHtml(resources.getString(textRes), HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}
