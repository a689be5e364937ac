/*
 * Shows the first collection of a dashboard block as a carousel with a title and a "view all"
 * action. The carousel's scroll and scaling settings are set once in init. Each onBlockChange sets
 * the title and the "view all" handler, builds a new adapter for the current block, attaches it
 * and scrolls to the second item.
 */
package co.belvirex.app.main.dashboard.viewholders.singleCollectionCard

import android.view.ViewGroup
import co.belvirex.app.main.R
import co.belvirex.app.main.dashboard.viewholders.BlockViewHolder
import co.belvirex.app.main.databinding.ItemDashboardSingleCollectionCardBinding
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.shopify.filteredTitle
import co.belvirex.app.utils.extensions.shopify.isPlusSize
import co.belvirex.app.utils.listeners.ItemsClickListener
import com.bumptech.glide.RequestManager
import com.yarolegovich.discretescrollview.transform.Pivot
import com.yarolegovich.discretescrollview.transform.ScaleTransformer

/**
 * View holder representing the first collection of the block.
 */
class DashboardSingleCollectionCardViewHolder(
    private val glideManager: RequestManager,
    private val itemsClickListener: ItemsClickListener,
    parent: ViewGroup
) : BlockViewHolder(parent, R.layout.item_dashboard_single_collection_card) {

    private val binding: ItemDashboardSingleCollectionCardBinding = ItemDashboardSingleCollectionCardBinding.bind(itemView)

    init {
        setupRecyclerView()
    }

    override fun onBlockChange(block: SettingsBlock) {
        // With no collections this is null: the title is cleared, "view all" does nothing and the
        // plus-size flag becomes false.
        val collection = block.collectionsObjects.firstOrNull()
        val products = getProducts(block, collection)

        binding.viewAll.setSafeOnClickListener {
            collection?.let {
                itemsClickListener.onCollectionClicked(it)
            }
        }

        binding.collectionTitle.text = collection?.filteredTitle
        val filterPlusSizeImages = collection?.isPlusSize().orFalse()

        // A new adapter is built on every block change, so the block and flag that its clicks
        // report always match the current block.
        val adapter = DashboardSingleCollectionCardAdapter(
            glideManager = glideManager,
            itemsClickListener = itemsClickListener,
            block = block,
            filterPlusSizeImages = filterPlusSizeImages
        )
        adapter.products = products

        // collection products
        binding.recyclerView.adapter = adapter

        // Scroll to second element
        binding.recyclerView.scrollToPosition(1)
    }

    /**
     * Setup collection products RV
     */
    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            // Keeps 3 extra items laid out past the visible ones.
            setOffscreenItems(3)
            setOverScrollEnabled(true)
            // The item nearest the centre is drawn at full size and the others shrink toward 85%
            // as they move away, each scaling about its own centre.
            setItemTransformer(
                ScaleTransformer.Builder()
                    .setMaxScale(1f)
                    .setMinScale(.85f)
                    .setPivotX(Pivot.X.CENTER)
                    .setPivotY(Pivot.Y.CENTER)
                    .build())
        }
    }
}
