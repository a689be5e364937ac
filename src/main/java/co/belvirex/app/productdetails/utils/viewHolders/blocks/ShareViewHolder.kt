/*
 * Binds the share block: each bind sets a new click listener that captures the item, so a tap
 * hands over the text of the latest bind.
 */
package co.belvirex.app.productdetails.utils.viewHolders.blocks

import android.view.ViewGroup
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ItemBlockShareBinding
import co.belvirex.app.productdetails.modules.details.PDPStateListener
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.ShareViewItem
import co.belvirex.app.utils.extensions.setSafeOnClickListener

/**
 * "Share": hands the product's share message (with its link) to the listener.
 */
class ShareViewHolder(
    parent: ViewGroup,
    private val listener: PDPStateListener
) : PDPBlockViewHolder(parent, R.layout.item_block_share) {

    private val binding = ItemBlockShareBinding.bind(itemView)

    /**
     * A non-share item leaves the previous click listener in place.
     */
    override fun onItemChanged(block: PDPBlockViewItem) {
        (block as? ShareViewItem)?.let { item ->
            binding.shareProduct.setSafeOnClickListener {
                listener.shareProduct(item.productUrlText)
            }
        }
    }
}
