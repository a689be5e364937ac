/*
 * Shows one product option row: its title plus a nested list of its values. The holder acts as the
 * click listener for its own value adapter. bind saves the option, shows a divider on every row
 * except the first, and passes the values to the adapter. A tap on a value is routed by the option
 * type. Sister and colored options open another product through the PDPStateListener. All other
 * options send a ProductOptionValueSelected action.
 */
package co.belvirex.app.productdetails.utils.viewHolders

import android.view.ViewGroup
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ItemInlineProductOptionBinding
import co.belvirex.app.productdetails.modules.details.PDPStateListener
import co.belvirex.app.productdetails.utils.adapters.InlineProductOptionValueAdapter
import co.belvirex.app.productdetails.utils.enums.ProductOptionType
import co.belvirex.app.productdetails.utils.listeners.InlineProductOptionClickListener
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoption.ProductOptionInlineViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoptionvalue.ProductOptionValueInlineViewItem
import co.belvirex.app.productdetails.utils.sealeds.PDPAction
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.viewholders.BaseViewHolder

class InlineProductOptionViewHolder(parent: ViewGroup, var listener: PDPStateListener?) :
    BaseViewHolder(parent, R.layout.item_inline_product_option),
    InlineProductOptionClickListener {

    private val binding = ItemInlineProductOptionBinding.bind(itemView)
    /**
     * The adapter is created once per holder and reused on every bind. The holder passes itself in
     * so it receives value taps.
     */
    private val adapter = InlineProductOptionValueAdapter(this)
    private var productOptionViewItem: ProductOptionInlineViewItem? = null

    init {
        binding.recyclerView.adapter = adapter
    }

    fun bind(productOptionViewItem: ProductOptionInlineViewItem) {
        this.productOptionViewItem = productOptionViewItem

        with(binding) {
            // The divider is hidden at position 0, so dividers appear only between consecutive
            // options.
            dividerView.setVisible(adapterPosition > 0)
            titleTextView.text = productOptionViewItem.name
            adapter.bind(productOptionViewItem.values)
        }
    }

    override fun onProductOptionValueClicked(
        value: ProductOptionValueInlineViewItem,
        index: Int
    ) {
        // If no option has been bound yet, the type is null. That case falls to else, so the
        // selection action is still sent.
        when (productOptionViewItem?.productOptionType) {
            ProductOptionType.SISTER_PRODUCT -> {
                listener?.openSisterProduct(index)
                return
            }
            ProductOptionType.COLORED_PRODUCT -> {
                // A colored product needs both this option's row position and the value index. A
                // sister product needs only the value index.
                listener?.openColoredProduct(adapterPosition, index)
                return
            }
            else -> {}
        }
        // Example: tapping value 2 in the option at row 1 sends ProductOptionValueSelected(1, 2).
        // If the listener is null, nothing is sent.
        listener?.onStateChanged(
            PDPAction.ProductOptionValueSelected(
                adapterPosition,
                index
            )
        )
    }
}
