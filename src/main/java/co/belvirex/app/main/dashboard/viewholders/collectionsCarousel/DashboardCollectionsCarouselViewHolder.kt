/*
 * Hosts a collections carousel block: a RecyclerView that snaps to one item at a time, with a
 * circle indicator. The adapter is created and attached once at construction. Each block change
 * hands the block and its collections to the adapter, then reattaches the indicator.
 */
package co.belvirex.app.main.dashboard.viewholders.collectionsCarousel

import android.view.ViewGroup
import androidx.recyclerview.widget.PagerSnapHelper
import co.belvirex.app.main.R
import co.belvirex.app.main.dashboard.viewholders.BlockViewHolder
import co.belvirex.app.main.databinding.ItemDashboardCollectionsCarouselBinding
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.utils.listeners.ItemsClickListener
import com.bumptech.glide.RequestManager

class DashboardCollectionsCarouselViewHolder(
    glideManager: RequestManager,
    itemsClickListener: ItemsClickListener,
    parent: ViewGroup,
) : BlockViewHolder(parent, R.layout.item_dashboard_collections_carousel) {

    private val binding = ItemDashboardCollectionsCarouselBinding.bind(itemView)
    /**
     * One adapter per holder, reused across every block bound to it.
     */
    private val adapter = DashboardCollectionsCarouselAdapter(glideManager, itemsClickListener)

    init {
        setupRecyclerView()
    }

    override fun onBlockChange(block: SettingsBlock) {
        // The block is assigned before collections because the collections setter triggers the
        // rebind that reads the block's overlays flag.
        adapter.block = block
        adapter.collections = block.collectionsObjects
        binding.circleIndicator.reattach()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            adapter = this@DashboardCollectionsCarouselViewHolder.adapter
        }

        // PagerSnapHelper makes each fling settle on a single item.
        PagerSnapHelper().attachToRecyclerView(binding.recyclerView)
        binding.circleIndicator.attachToRecyclerView(binding.recyclerView)
    }
}
