/*
 * Shows a dashboard settings block built around one collection. onBlockChange takes the block's
 * first collection, builds a new carousel adapter holding that collection's products, then sets
 * the title and the view-all action. The Glide manager and click listener are taken once in the
 * constructor and handed to each adapter it creates.
 */
package co.belvirex.app.main.dashboard.viewholders.singleCollectionCarousel

import android.view.ViewGroup
import com.bumptech.glide.RequestManager
import co.belvirex.app.main.R
import co.belvirex.app.main.dashboard.viewholders.BlockViewHolder
import co.belvirex.app.main.databinding.ItemDashboardSingleCollectionCarouselBinding
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.shopify.filteredTitle
import co.belvirex.app.utils.listeners.ItemsClickListener

class DashboardSingleCollectionCarouselViewHolder(
    private val glideManager: RequestManager,
    val itemsClickListener: ItemsClickListener,
    parent: ViewGroup
): BlockViewHolder(parent, R.layout.item_dashboard_single_collection_carousel) {

    /**
     * Bound once to itemView when the holder is created, so every rebind reuses the same views.
     */
    private val binding: ItemDashboardSingleCollectionCarouselBinding = ItemDashboardSingleCollectionCarouselBinding.bind(itemView)

    override fun onBlockChange(block: SettingsBlock) {
        // A block with no collections returns here, so the views keep whatever an earlier bind set
        // on this holder.
        val collection = block.collectionsObjects.firstOrNull() ?: return

        // A new adapter is made on each bind and its products are set before it is attached below.
        val adapter = DashboardSingleCollectionCarouselAdapter(glideManager, collection, itemsClickListener, block)
        adapter.setProducts(getProducts(block, collection))

        binding.recyclerView.adapter = adapter
        binding.collectionTitle.text = collection.filteredTitle
        // Tapping view-all reports to the listener the same collection whose title is shown.
        binding.viewAll.setSafeOnClickListener {
            itemsClickListener.onCollectionClicked(collection)
        }
    }
}
