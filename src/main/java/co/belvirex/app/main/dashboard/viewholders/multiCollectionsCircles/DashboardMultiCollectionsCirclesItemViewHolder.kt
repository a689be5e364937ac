/*
 * Inflates and fills one circle item in the collections row: its title, image and width, and
 * whether the overlay is visible. setupView is called on every bind and rewrites each of these, so
 * nothing from a recycled view's earlier collection is left behind.
 */
package co.belvirex.app.main.dashboard.viewholders.multiCollectionsCircles

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.main.R
import co.belvirex.app.main.databinding.ItemDashboardMultiCollectionsCirclesItemBinding
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.setUrlWithOwner
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.setWidthPercentage
import co.belvirex.app.utils.extensions.shopify.filteredTitle
import co.belvirex.app.utils.extensions.shopify.urlWithSize
import com.bumptech.glide.RequestManager
import com.shopify.buy3.Storefront

class DashboardMultiCollectionsCirclesItemViewHolder(
    private val glideManager: RequestManager,
    parent: ViewGroup
) : RecyclerView.ViewHolder(parent.inflate(R.layout.item_dashboard_multi_collections_circles_item)) {

    private val binding = ItemDashboardMultiCollectionsCirclesItemBinding.bind(itemView)

    fun setupView(collection: Storefront.Collection, hideTitles: Boolean) {
        binding.apply {
            itemTitle.text = collection.filteredTitle
            // The image URL is requested at IMAGE_SIZE. A collection without an image passes null
            // to the loader.
            itemImage.setUrlWithOwner(glideManager, collection.image?.urlWithSize(IMAGE_SIZE))
            // The WIDTH of 40 is applied through setWidthPercentage on every bind.
            root.setWidthPercentage(WIDTH)
            // The overlay is visible exactly when titles are not hidden. The title text is set
            // either way.
            itemOverlay.setVisible(!hideTitles)
        }
    }

    companion object {
        private const val WIDTH = 40
        private const val IMAGE_SIZE = 500
    }
}
