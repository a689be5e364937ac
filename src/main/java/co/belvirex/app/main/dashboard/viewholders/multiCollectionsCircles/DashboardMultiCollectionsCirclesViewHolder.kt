/*
 * Shows a dashboard block as a row of collection circles. One adapter is created with the holder
 * and attached once. Each onBlockChange hands it the block and then all of that block's
 * collections.
 */
package co.belvirex.app.main.dashboard.viewholders.multiCollectionsCircles

import android.view.ViewGroup
import co.belvirex.app.main.R
import co.belvirex.app.main.dashboard.viewholders.BlockViewHolder
import co.belvirex.app.main.databinding.ItemDashboardMultiCollectionsCirclesBinding
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.utils.listeners.ItemsClickListener
import com.bumptech.glide.RequestManager

class DashboardMultiCollectionsCirclesViewHolder(
    glideManager: RequestManager,
    itemsClickListener: ItemsClickListener,
    parent: ViewGroup
) : BlockViewHolder(parent, R.layout.item_dashboard_multi_collections_circles) {

    private val binding = ItemDashboardMultiCollectionsCirclesBinding.bind(itemView)
    private val adapter = DashboardMultiCollectionsCirclesAdapter(glideManager, itemsClickListener)

    init {
        binding.recyclerView.adapter = adapter
    }

    override fun onBlockChange(block: SettingsBlock) {
        // The block must be set before collections, because assigning collections triggers the
        // redraw that reads the block while binding.
        adapter.block = block
        adapter.collections = block.collectionsObjects
    }
}
