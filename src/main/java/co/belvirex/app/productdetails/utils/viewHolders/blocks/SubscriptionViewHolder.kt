/*
 * Binds the subscription block by setting the item's title as the line's text.
 */
package co.belvirex.app.productdetails.utils.viewHolders.blocks

import android.view.ViewGroup
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ItemBlockSubscriptionBinding
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.SubscriptionViewItem

/**
 * The subscription block: the "become a subscriber" line of a product sold by subscription.
 */
class SubscriptionViewHolder(parent: ViewGroup) :
    PDPBlockViewHolder(parent, R.layout.item_block_subscription) {

    private val binding = ItemBlockSubscriptionBinding.bind(itemView)

    /**
     * Any other block type leaves the text unchanged.
     */
    override fun onItemChanged(block: PDPBlockViewItem) {
        (block as? SubscriptionViewItem)?.let { binding.subscriptionView.text = it.title }
    }
}
