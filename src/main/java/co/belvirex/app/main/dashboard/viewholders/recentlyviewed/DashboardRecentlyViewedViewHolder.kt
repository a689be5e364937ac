/*
 * Shows the recently viewed products of a dashboard block in a list. One ProductWithVariantAdapter
 * is made per holder and attached to the RecyclerView once, from init. Each later block change
 * hands the block's recentlyViewedProducts to that same adapter, so rebinding updates the data
 * without replacing the adapter.
 */
package co.belvirex.app.main.dashboard.viewholders.recentlyviewed

import android.view.ViewGroup
import co.belvirex.app.main.R
import co.belvirex.app.main.dashboard.viewholders.BlockViewHolder
import co.belvirex.app.main.databinding.ItemDashboardRecentlyViewedBinding
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.utils.adapters.ProductWithVariantAdapter
import co.belvirex.app.utils.listeners.ProductWithVariantIdListener
import com.bumptech.glide.RequestManager

/**
 * View holder representing recently viewed products.
 */
class DashboardRecentlyViewedViewHolder(
    glideManager: RequestManager,
    itemsClickListener: ProductWithVariantIdListener,
    parent: ViewGroup
) : BlockViewHolder(parent, R.layout.item_dashboard_recently_viewed) {

    private val binding: ItemDashboardRecentlyViewedBinding = ItemDashboardRecentlyViewedBinding.bind(itemView)
    private val adapter = ProductWithVariantAdapter(glideManager, itemsClickListener)

    /**
     * Property initializers and init blocks run in source order, so binding and adapter are
     * already set when setupRecyclerView attaches the adapter here.
     */
    init {
        setupRecyclerView()
    }

    override fun onBlockChange(block: SettingsBlock) {
        adapter.bind(block.recentlyViewedProducts)
    }

    /**
     * Setup recently viewed products RV
     */
    private fun setupRecyclerView() {
        binding.recyclerView.adapter = adapter
    }
}
