/*
 * Binds a banner settings block into the item's image view and hands the block to the shared items
 * listener for clicks.
 */
package co.belvirex.app.main.dashboard.viewholders

import android.view.ViewGroup
import co.belvirex.app.main.R
import co.belvirex.app.main.databinding.ItemDashboardBannerBinding
import co.belvirex.app.main.utils.extensions.setupClick
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.utils.extensions.setUrlWithOwner
import co.belvirex.app.utils.extensions.setImageScale
import co.belvirex.app.utils.extensions.setMultiplier
import co.belvirex.app.utils.listeners.ItemsClickListener
import com.bumptech.glide.RequestManager

class DashboardBannerViewHolder(private val glideManager: RequestManager, val itemsClickListener: ItemsClickListener, parent: ViewGroup):
        BlockViewHolder(parent, R.layout.item_dashboard_banner) {

    private val binding : ItemDashboardBannerBinding = ItemDashboardBannerBinding.bind(itemView)

    override fun onBlockChange(block: SettingsBlock) {

        with(binding) {
            // A block without a multiplier falls back to 1 before the scale is set and the image
            // is loaded through the given Glide manager.
            image.setMultiplier(block.multiplier ?: 1f)
            image.setImageScale(block.imageFill)
            image.setUrlWithOwner(glideManager, block.imageSrc)
        }

        // The listener is given the same block the image was drawn from.
        setupClick(itemsClickListener,  block)

    }
}
