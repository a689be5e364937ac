/*
 * Shows a titled list of FourSixty items with a view-all link for a product. Items come from the
 * bound ShoppableInstagramViewItem or from a later FourSixtyLoaded payload. Both go through
 * setItems, which hides the title, link and list together when there are no items. The holder also
 * serves as the adapter's FourSixtyListener and turns item taps into
 * listener.openProductFromFourSixty calls.
 */
package co.belvirex.app.productdetails.utils.viewHolders.blocks

import android.view.ViewGroup
import co.belvirex.app.foursixty.utils.adapters.FourSixtyAdapter
import co.belvirex.app.foursixty.utils.listeners.FourSixtyListener
import co.belvirex.app.foursixty.utils.sealeds.FourSixtyItem
import co.belvirex.app.models.foursixty.FourSixtyProduct
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ItemBlockShoppableInstagramBinding
import co.belvirex.app.productdetails.modules.details.PDPStateListener
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.ShoppableInstagramViewItem
import co.belvirex.app.productdetails.utils.sealeds.PDPPayload
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.visible
import com.bumptech.glide.Glide

class ShoppableInstagramViewHolder(parent: ViewGroup, private val listener: PDPStateListener) :
    PDPBlockViewHolder(parent, R.layout.item_block_shoppable_instagram),
    FourSixtyListener,
    PDPPayloadHandler {

    private val binding = ItemBlockShoppableInstagramBinding.bind(itemView)

    private val adapter = FourSixtyAdapter(Glide.with(context), this)

    init {
        with(binding.shoppableInstagramRecyclerView) {
            adapter = this@ShoppableInstagramViewHolder.adapter
        }
    }

    override fun onItemChanged(block: PDPBlockViewItem) {
        (block as? ShoppableInstagramViewItem)?.let {
            setItems(it.fourSixtyItems)

            binding.titleTextView.text = it.title

            // The handler is set on each bind, so a view-all tap uses values from the block just
            // bound.
            binding.viewAllTextView.setSafeOnClickListener {
                listener.openFourSixty(it.productRawId)
            }
        }
    }

    //region FourSixtyListener
    override fun onProductClicked(product: FourSixtyProduct) {
        // A product without a remoteId is skipped, so tapping it does nothing.
        product.remoteId?.let { listener.openProductFromFourSixty(it) }
    }

    /**
     * Defers to the inherited FourSixtyListener implementation and adds nothing of its own.
     */
    override fun onViewAllClicked() = super.onViewAllClicked()
    //endregion

    //region PDPPayloadHandler
    override fun handlePayload(payload: PDPPayload) {
        // Only FourSixtyLoaded changes this block, and it replaces the items but not the title or
        // the view-all handler.
        when (payload) {
            is PDPPayload.FourSixtyLoaded -> {
                setItems(payload.fourSixtyItems)
            }
            else -> Unit
        }
    }
    //endregion

    //region Private
    private fun setItems(fourSixtyItems: List<FourSixtyItem>) {
        // An empty list hides all three views but leaves the adapter's previous items in place.
        if (fourSixtyItems.isEmpty()) {
            binding.titleTextView.gone()
            binding.viewAllTextView.gone()
            binding.shoppableInstagramRecyclerView.gone()
        } else {
            binding.titleTextView.visible()
            binding.viewAllTextView.visible()
            binding.shoppableInstagramRecyclerView.visible()
            adapter.fourSixtyItems = fourSixtyItems
        }
    }
    //endregion
}
