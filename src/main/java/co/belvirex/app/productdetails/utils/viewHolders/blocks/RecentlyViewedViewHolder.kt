/*
 * Shows recently viewed products in a nested RecyclerView under a title. The adapter is built once
 * per holder with this holder as its click listener. A product tap therefore comes back through
 * onProductClicked and goes to PDPStateListener.openProduct with the product and its variant id.
 * Products arrive either through a full bind or through a RecentlyViewedLoaded payload, and both
 * paths go through setProducts.
 */
package co.belvirex.app.productdetails.utils.viewHolders.blocks

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.belvirex.app.modules.GlideApp
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ItemBlockRecentlyViewedBinding
import co.belvirex.app.productdetails.modules.details.PDPStateListener
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.RecentlyViewedViewItem
import co.belvirex.app.productdetails.utils.sealeds.PDPPayload
import co.belvirex.app.utils.adapters.ProductWithVariantAdapter
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.visible
import co.belvirex.app.utils.listeners.ProductWithVariantIdListener
import co.belvirex.app.utils.pokos.ProductWithVariantId

class RecentlyViewedViewHolder(
    parent: ViewGroup,
    private val listener: PDPStateListener
) : PDPBlockViewHolder(parent, R.layout.item_block_recently_viewed), ProductWithVariantIdListener,
    PDPPayloadHandler {

    private val binding: ItemBlockRecentlyViewedBinding = ItemBlockRecentlyViewedBinding.bind(itemView)
    private val adapter: ProductWithVariantAdapter

    init {
        // The adapter is created once here and reused across binds. GlideApp is tied to the
        // holder's context for loading the product images.
        adapter = ProductWithVariantAdapter(GlideApp.with(context), this)
        binding.recyclerView.adapter = adapter
    }

    override fun onItemChanged(block: PDPBlockViewItem) {
        val item = block as? RecentlyViewedViewItem ?: return
        setProducts(item.products)
    }

    override fun onProductClicked(productWithVariantId: ProductWithVariantId) {
        listener.openProduct(productWithVariantId.product, productWithVariantId.variantId)
    }

    /**
     * This lets the list fill in when recently viewed products load after the row is already on
     * screen, without a full rebind.
     */
    override fun handlePayload(payload: PDPPayload) {
        when (payload) {
            is PDPPayload.RecentlyViewedLoaded -> {
                setProducts(payload.recentlyViewed)
            }
            else -> { }
        }
    }

    private fun setProducts(products: List<ProductWithVariantId>) {
        // With an empty list, adapter.bind is skipped, so the adapter keeps whatever it held while
        // both views are hidden.
        if (products.isEmpty()) {
            binding.title.gone()
            binding.recyclerView.gone()
        } else {
            binding.title.visible()
            binding.recyclerView.visible()

            adapter.bind(products)
        }
    }
}
