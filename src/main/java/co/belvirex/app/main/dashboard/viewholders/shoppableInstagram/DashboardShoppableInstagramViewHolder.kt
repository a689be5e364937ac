/*
 * Renders the shoppable gallery block on the home screen. The constructor hands the image loader
 * and listener to one FourSixtyAdapter and wires the view-all tap. Each block assignment then sets
 * the title, shows or hides the row's views and replaces the adapter's items.
 */
package co.belvirex.app.main.dashboard.viewholders.shoppableInstagram

import android.view.ViewGroup
import co.belvirex.app.foursixty.utils.adapters.FourSixtyAdapter
import co.belvirex.app.foursixty.utils.listeners.FourSixtyListener
import co.belvirex.app.foursixty.utils.sealeds.FourSixtyItem
import co.belvirex.app.main.R
import co.belvirex.app.main.dashboard.viewholders.BlockViewHolder
import co.belvirex.app.main.databinding.ItemDashboardShoppableInstagramBinding
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.visible
import com.bumptech.glide.RequestManager

/**
 * The block's title, its "view all" and the gallery posts the tab loaded into the block.
 */
class DashboardShoppableInstagramViewHolder(
    glideManager: RequestManager,
    private val fourSixtyListener: FourSixtyListener,
    parent: ViewGroup
) : BlockViewHolder(parent, R.layout.item_dashboard_shoppable_instagram) {

    /**
     * The binding wraps itemView, which BlockViewHolder inflated from
     * item_dashboard_shoppable_instagram.
     */
    private val binding = ItemDashboardShoppableInstagramBinding.bind(itemView)
    /**
     * There is one adapter per holder, so rebinding the holder to another block swaps the items,
     * not the adapter.
     */
    private val adapter = FourSixtyAdapter(glideManager, fourSixtyListener)

    init {
        binding.fourSixtyRecyclerView.adapter = adapter
        // The callback carries no block, so every block this holder shows reports the same
        // view-all tap.
        binding.viewAll.setSafeOnClickListener { fourSixtyListener.onViewAllClicked() }
    }

    override fun onBlockChange(block: SettingsBlock) {
        binding.collectionTitle.text = block.title
        // Until the posts are loaded, or when there are none, the row shows nothing.
        val views = listOf(binding.header, binding.collectionTitle, binding.viewAll, binding.fourSixtyRecyclerView)
        // Both branches set all four views because a recycled holder may have hidden them for an
        // earlier empty block.
        if (block.fourSixtyModels.isEmpty()) {
            views.forEach { it.gone() }
        } else {
            views.forEach { it.visible() }
        }
        // An empty list clears the adapter along with hiding the views.
        adapter.fourSixtyItems = block.fourSixtyModels.map { FourSixtyItem.Model(it) }
    }
}
