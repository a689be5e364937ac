/*
 * Builds one dropdown per product option in a single LinearLayout, with a 1dp divider between
 * neighbours. The row is rebuilt from scratch whenever options arrive. Options come from the bound
 * VariantSelectionDropdownViewItem, from a DropdownProductOptionsLoaded payload, or from a
 * SelectedProductOptionsChanged payload carrying a non-null list. Each dropdown is tagged with its
 * option index, which is how a VariantSelectionNeeded payload finds the dropdown whose spinner it
 * must open.
 */
package co.belvirex.app.productdetails.utils.viewHolders.blocks

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ItemBlockVariantSelectionDropdownBinding
import co.belvirex.app.productdetails.modules.details.PDPStateListener
import co.belvirex.app.productdetails.utils.customviews.ProductOptionDropdownView
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.VariantSelectionDropdownViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoption.ProductOptionDropdownViewItem
import co.belvirex.app.productdetails.utils.sealeds.PDPPayload
import co.belvirex.app.utils.helpers.DimensionHelper

class VariantSelectionDropdownViewHolder(parent: ViewGroup, private val listener: PDPStateListener) :
    PDPBlockViewHolder(parent, R.layout.item_block_variant_selection_dropdown),
    PDPPayloadHandler {

    private val binding = ItemBlockVariantSelectionDropdownBinding.bind(itemView)

    override fun onItemChanged(block: PDPBlockViewItem) {
        (block as? VariantSelectionDropdownViewItem)?.let {
            setupDropdowns(it.productOptions)
        }
    }

    //region Views
    private fun setupDropdowns(productOptions: List<ProductOptionDropdownViewItem>) {
        // Clearing first stops repeated rebuilds from stacking old views. For three options the
        // layout ends with five children: dropdown, divider, dropdown, divider, dropdown.
        binding.linearLayout.removeAllViews()
        productOptions.forEachIndexed { index, option ->
            addDropdownView(option, index > 0, index)
        }
    }

    private fun addDropdownView(
        productOptionViewItem: ProductOptionDropdownViewItem,
        addDivider: Boolean,
        index: Int
    ) {
        // Zero width with weight 1 gives every dropdown an equal share of the row's spare width.
        val linearParams = LinearLayout.LayoutParams(
            0,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            weight = 1.0f
        }

        val newItem = ProductOptionDropdownView(context).apply {
            layoutParams = linearParams
            bind(index, productOptionViewItem, listener)
            // The tag is the lookup key for handlePayload. Dividers get no tag, so only dropdowns
            // can match an index.
            tag = index
        }
        // The divider is added before every dropdown except the first, so dividers only ever sit
        // between two dropdowns.
        if (addDivider) {
            addDivider()
        }
        binding.linearLayout.addView(newItem)
    }

    private fun addDivider() {
        val divider = View(context)
        // One dp converted to pixels, with any fraction dropped by toInt.
        val width = DimensionHelper.convertDpToPixel(1f, divider.context).toInt()
        divider.layoutParams = LinearLayout.LayoutParams(
            width,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        divider.setBackgroundColor(ContextCompat.getColor(divider.context, co.belvirex.app.R.color.soft_divider))
        binding.linearLayout.addView(divider)
    }
    //endregion

    //region PDPPayloadHandler
    override fun handlePayload(payload: PDPPayload) {
        when (payload) {
            is PDPPayload.VariantSelectionNeeded -> binding.linearLayout.findViewWithTag<ProductOptionDropdownView>(
                payload.index
            )?.openSpinner()

            is PDPPayload.SelectedProductOptionsChanged -> {
                // A null option list leaves the current dropdowns untouched.
                payload.productOptionValueDropdownViewItems?.let { setupDropdowns(it) }
            }

            is PDPPayload.DropdownProductOptionsLoaded -> setupDropdowns(payload.options)
            else -> Unit
        }
    }
    //endregion
}
