/*
 * Click callback that logs the featured grid click when the adapter has a block, then passes the
 * product and the id of the block's first collection, as a string, to the adapter's listener; with
 * no id, Kotlin's toString yields "null".
 */
package co.belvirex.app.utils.adapters

import com.shopify.buy3.Storefront

internal class FeaturedProductClickAction(
    private val product: Storefront.Product,
    private val adapter: FeaturedProductsGridAdapter,
    private val holder: FeaturedProductsGridItemViewHolder,
    private val position: Int
) : () -> Unit {

    override fun invoke() {
        adapter.block?.let { block ->
            adapter.analyticsHelper.logFeaturedProductsGridProductClicked(block, product)
        }

        adapter.itemsClickListener.onProductClicked(
            product,
            adapter.block?.collectionsObjects?.firstOrNull()?.id.toString()
        )
    }
}
