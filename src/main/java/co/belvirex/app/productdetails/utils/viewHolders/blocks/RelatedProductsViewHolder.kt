/*
 * Shows a titled list of related products on the product details screen. Products arrive either
 * from the bound RelatedProductsViewItem in onItemChanged or later through a RelatedProductsLoaded
 * payload. Both paths go through setProducts, which hides the block when the list is empty. A tap
 * on a product goes from the adapter's callback to listener.openProduct.
 */
package co.belvirex.app.productdetails.utils.viewHolders.blocks

import android.view.ViewGroup
import co.belvirex.app.modules.GlideApp
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ItemBlockRelatedProductsBinding
import co.belvirex.app.productdetails.modules.details.PDPStateListener
import co.belvirex.app.productdetails.utils.adapters.RelatedProductsAdapter
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.RelatedProductsViewItem
import co.belvirex.app.productdetails.utils.sealeds.PDPPayload
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.visible
import com.shopify.buy3.Storefront

class RelatedProductsViewHolder(
    parent: ViewGroup,
    private val listener: PDPStateListener
) :
    PDPBlockViewHolder(parent, R.layout.item_block_related_products),
    PDPPayloadHandler {

    private val binding = ItemBlockRelatedProductsBinding.bind(itemView)

    private val adapter =
        RelatedProductsAdapter(GlideApp.with(context)) { product -> onProductClicked(product) }

    init {
        with(binding.relatedProductsRecyclerView) {
            // The qualifier is required because inside with, a bare adapter means the recycler's
            // own property, and the holder's adapter would never be attached.
            adapter = this@RelatedProductsViewHolder.adapter
        }
    }

    override fun onItemChanged(block: PDPBlockViewItem) {
        (block as? RelatedProductsViewItem)?.let {
            setProducts(it.products)
            // The title is set after setProducts, so it is stored even when an empty list has just
            // hidden it.
            binding.title.text = it.title
        }
    }

    // region PDPPayloadHandler
    override fun handlePayload(payload: PDPPayload) {
        // A payload only replaces the products and leaves the title from the last bind; other
        // payload types are ignored.
        when (payload) {
            is PDPPayload.RelatedProductsLoaded -> {
                setProducts(payload.products)
            }
            else -> Unit
        }
    }
    // endregion

    // region Clicks
    private fun onProductClicked(product: Storefront.Product) {
        listener.openProduct(product)
    }
    // endregion

    //region Private
    private fun setProducts(products: List<Storefront.Product>) {
        // On an empty list the adapter is not updated, so it keeps its previous products while
        // hidden.
        if (products.isEmpty()) {
            binding.title.gone()
            binding.relatedProductsRecyclerView.gone()
        } else {
            binding.title.visible()
            binding.relatedProductsRecyclerView.visible()
            adapter.setProducts(products)
        }
    }
    //endregion
}
