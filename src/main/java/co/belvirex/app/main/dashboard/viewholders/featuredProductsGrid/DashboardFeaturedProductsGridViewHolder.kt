/*
 * Shows a dashboard block as a titled grid of products taken from the block's first collection,
 * with a view-all action that opens that collection. The holder creates one grid adapter and
 * attaches it to the recycler view once, at construction. Each onBlockChange passes the block and
 * the products from getProducts to that adapter, then rebinds the header.
 */
package co.belvirex.app.main.dashboard.viewholders.featuredProductsGrid

import android.view.ViewGroup
import co.belvirex.app.main.R
import co.belvirex.app.main.dashboard.viewholders.BlockViewHolder
import co.belvirex.app.main.databinding.ItemDashboardFeaturedProductsGridBinding
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.utils.adapters.FeaturedProductsGridAdapter
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.shopify.filteredTitle
import co.belvirex.app.utils.listeners.ItemsClickListener
import com.bumptech.glide.RequestManager

class DashboardFeaturedProductsGridViewHolder(
    glideManager: RequestManager,
    val itemsClickListener: ItemsClickListener,
    parent: ViewGroup
) : BlockViewHolder(parent, R.layout.item_dashboard_featured_products_grid) {

    private val binding = ItemDashboardFeaturedProductsGridBinding.bind(itemView)
    private val adapter = FeaturedProductsGridAdapter(glideManager, itemsClickListener)

    init {
        setupRecyclerView()
    }
    override fun onBlockChange(block: SettingsBlock) {
        // The block is assigned before setProducts, so the adapter already holds the new block
        // when the products arrive.
        adapter.block = block

        // Only the first collection is used. With no collections, the title, the view-all handler
        // and the product list keep what an earlier block left on this recycled holder, though the
        // adapter's block is still replaced.
        block.collectionsObjects.firstOrNull()?.let { collection ->
            adapter.setProducts(getProducts(block,collection))

            binding.apply {
                collectionTitle.text = collection.filteredTitle

                // The handler is reset on every bind, so a recycled holder opens the collection of
                // the block it now shows.
                viewAll.setSafeOnClickListener {
                    itemsClickListener.onCollectionClicked(collection)
                }
            }
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.adapter = adapter
    }
}
