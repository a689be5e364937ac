/*
 * Draws one option value chip and reports taps on it to the listener. The full bind sets the name,
 * builds a background and a text color state list from the item's colorInt, and then applies the
 * selection state. The payload bind only reapplies the selection state when a SelectionUpdated
 * payload arrives, so the color drawables from the last full bind stay in place. The click handler
 * set in init reads the item saved by the latest bind. A tap before any bind does nothing.
 */
package co.belvirex.app.productdetails.utils.viewHolders

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.view.ViewGroup
import androidx.annotation.ColorInt
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ItemInlineProductOptionValueBinding
import co.belvirex.app.productdetails.utils.listeners.InlineProductOptionClickListener
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoptionvalue.ProductOptionValueInlineViewItem
import co.belvirex.app.productdetails.utils.sealeds.InlineProductOptionValueItemPayload
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.helpers.DimensionHelper
import co.belvirex.app.utils.viewholders.BaseViewHolder
import androidx.core.content.ContextCompat

class InlineProductOptionValueViewHolder(
    parent: ViewGroup,
    private val listener: InlineProductOptionClickListener
) : BaseViewHolder(parent, R.layout.item_inline_product_option_value) {

    private val binding = ItemInlineProductOptionValueBinding.bind(itemView)
    /**
     * This is null until the first bind. Both bind overloads overwrite it, so a click always
     * reports the item bound most recently.
     */
    private var inlineProductOptionValueItem: ProductOptionValueInlineViewItem? = null

    init {
        binding.backgroundView.setOnClickListener {
            inlineProductOptionValueItem?.let { inlineProductOptionValueItem ->
                listener.onProductOptionValueClicked(
                    inlineProductOptionValueItem,
                    adapterPosition
                )
            }
        }
    }

    fun bind(inlineProductOptionValueItem: ProductOptionValueInlineViewItem) {
        this.inlineProductOptionValueItem = inlineProductOptionValueItem

        binding.nameTextView.text = inlineProductOptionValueItem.name
        setupSelectionColor(inlineProductOptionValueItem)
        setupSelectionState(inlineProductOptionValueItem)
    }

    fun bind(
        inlineProductOptionValueItem: ProductOptionValueInlineViewItem,
        payloads: MutableList<Any>
    ) {
        this.inlineProductOptionValueItem = inlineProductOptionValueItem
        // Payloads other than SelectionUpdated are ignored. With an empty list, nothing visible
        // changes, but the stored item is still replaced.
        payloads.forEach { payload ->
            when (payload) {
                is InlineProductOptionValueItemPayload.SelectionUpdated ->
                    setupSelectionState(inlineProductOptionValueItem)
            }
        }
    }

    // region PRIVATES
    private fun getBackgroundStatesDrawable(
        context: Context,
        @ColorInt selectedColor: Int
    ): StateListDrawable? {
        // If the base drawable cannot be loaded, the function returns null and the view's
        // background is cleared.
        val mainDrawable =
            ContextCompat.getDrawable(context, R.drawable.bg_wild_sand_round_corner)
                ?: return null
        // The pixel width returned by the helper is truncated by toInt before it is used as the
        // stroke width.
        val strokeWidth = DimensionHelper.convertDpToPixel(1f, context).toInt()
        val rippleDrawable =
            ContextCompat.getDrawable(context, R.drawable.bg_wild_sand_round_corner_stroke)
                ?.mutate()
        // If the stroked resource is not a RippleDrawable, the result is null. If its first layer
        // is not a GradientDrawable, the stroke is skipped but the state list is still built.
        return (rippleDrawable as? RippleDrawable)?.let { rippleDrawable ->
            (rippleDrawable.getDrawable(0) as? GradientDrawable)?.apply {
                setStroke(strokeWidth, selectedColor)
            }
            StateListDrawable().apply {
                // Order matters. A StateListDrawable uses the first state that matches, and the
                // empty state set matches every state. The selected entry must therefore come
                // first, or the base drawable would always win.
                addState(intArrayOf(android.R.attr.state_selected), rippleDrawable)
                addState(intArrayOf(), mainDrawable)
            }
        }
    }

    private fun getTextStatesDrawable(
        context: Context,
        @ColorInt selectedColor: Int
    ): ColorStateList {
        // The same first-match order applies here: the selected color comes first, and the gray
        // price color is the fallback for every other state.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_selected), intArrayOf(),
        )
        val colors = intArrayOf(
            selectedColor,
            ContextCompat.getColor(context, co.belvirex.app.R.color.price_gray),
        )
        return ColorStateList(states, colors)
    }

    private fun setupSelectionState(inlineProductOptionValueItem: ProductOptionValueInlineViewItem) {
        with(binding) {
            // The isSelected flag drives both state lists. A selected chip is also made
            // unclickable, so tapping the current value again reports nothing.
            backgroundView.isSelected = inlineProductOptionValueItem.isSelected
            backgroundView.isClickable = !inlineProductOptionValueItem.isSelected
            // The unavailable overlay depends only on availability, so a value can be both
            // selected and marked unavailable.
            unavailableOptionView.setVisible(!inlineProductOptionValueItem.isAvailableForPurchase)
        }
    }

    private fun setupSelectionColor(inlineProductOptionValueItem: ProductOptionValueInlineViewItem) {
        with(binding) {
            @ColorInt val selectedColor = inlineProductOptionValueItem.colorInt
            backgroundView.background =
                getBackgroundStatesDrawable(context, selectedColor)
            nameTextView.setTextColor(getTextStatesDrawable(context, selectedColor))
        }
    }
    // endregion PRIVATES
}
