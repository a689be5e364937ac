/*
 * Shows the inline option selector as a nested list. onItemChanged fills the list from the block
 * and records whether it is the sister products row. handlePayload later swaps in options from
 * loads and selection changes, or scrolls to a position a payload points at. Both paths go through
 * OptionsAdapter.setOptions, and every row shares the listener given here.
 */
package co.belvirex.app.productdetails.utils.viewHolders.blocks

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ItemBlockVariantSelectionInlineBinding
import co.belvirex.app.productdetails.modules.details.PDPStateListener
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.VariantSelectionInlineViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoption.ProductOptionInlineViewItem
import co.belvirex.app.productdetails.utils.sealeds.PDPPayload
import co.belvirex.app.productdetails.utils.viewHolders.InlineProductOptionViewHolder

/**
 * The inline option selector (and the sister products block): one row per option, each with its
 * values side by side. Loaded options and selection changes rebind the rows.
 */
class VariantSelectionInlineViewHolder(
    parent: ViewGroup,
    private val listener: PDPStateListener
) : PDPBlockViewHolder(parent, R.layout.item_block_variant_selection_inline), PDPPayloadHandler {

    private val binding = ItemBlockVariantSelectionInlineBinding.bind(itemView)
    /**
     * Kept for the holder's lifetime so setOptions can compare the new list's size with the old
     * one.
     */
    private val adapter = OptionsAdapter()
    /**
     * Stays false until a VariantSelectionInlineViewItem is bound, so payloads are applied before
     * then.
     */
    private var isSisterProducts = false

    init {
        binding.recyclerView.adapter = adapter
    }

    /**
     * Blocks of any other type leave the current rows and flag untouched.
     */
    override fun onItemChanged(block: PDPBlockViewItem) {
        (block as? VariantSelectionInlineViewItem)?.let {
            isSisterProducts = it.isSisterProducts
            adapter.setOptions(it.productOptions)
        }
    }

    override fun handlePayload(payload: PDPPayload) {
        // The sister products row has its own options, which option loads and changes don't touch.
        if (isSisterProducts) return
        // A SelectedProductOptionsChanged without options leaves the rows as they are, and other
        // payload types are ignored.
        when (payload) {
            is PDPPayload.InlineProductOptionsLoaded -> adapter.setOptions(payload.options)
            is PDPPayload.SelectedProductOptionsChanged ->
                payload.productOptionValueInlineViewItems?.let { adapter.setOptions(it) }
            is PDPPayload.VariantSelectionNeeded ->
                binding.recyclerView.smoothScrollToPosition(payload.index)
            else -> Unit
        }
    }

    private inner class OptionsAdapter : RecyclerView.Adapter<InlineProductOptionViewHolder>() {

        private var options: List<ProductOptionInlineViewItem> = emptyList()

        @SuppressLint("NotifyDataSetChanged")
        fun setOptions(options: List<ProductOptionInlineViewItem>) {
            // The same count means the rows change in place, e.g. 3 options replaced by 3 gives
            // notifyItemRangeChanged(0, 3). Replacing 3 with 2 changes the positions, so the whole
            // list is refreshed.
            val sameRows = this.options.size == options.size
            this.options = options
            if (sameRows) notifyItemRangeChanged(0, options.size) else notifyDataSetChanged()
        }

        override fun getItemCount() = options.size

        /**
         * Being an inner class gives every row the outer holder's listener.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            InlineProductOptionViewHolder(parent, listener)

        override fun onBindViewHolder(holder: InlineProductOptionViewHolder, position: Int) =
            holder.bind(options[position])
    }
}
