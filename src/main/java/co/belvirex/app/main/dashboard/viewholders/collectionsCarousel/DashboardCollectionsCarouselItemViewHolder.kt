/*
 * Draws one collection tile: its image loaded through the shared Glide manager with a chosen
 * scale, its filtered title, and a set of overlay views whose visibility follows the caller's
 * flag.
 */
package co.belvirex.app.main.dashboard.viewholders.collectionsCarousel

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.main.R
import co.belvirex.app.main.databinding.ItemDashboardCollectionsCarouselItemBinding
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.setImageScale
import co.belvirex.app.utils.extensions.setUrlWithOwner
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.shopify.getFilteredTitle
import com.bumptech.glide.RequestManager
import com.shopify.buy3.Storefront

class DashboardCollectionsCarouselItemViewHolder(
    private val glideManager: RequestManager,
    parent: ViewGroup
) : RecyclerView.ViewHolder(parent.inflate(R.layout.item_dashboard_collections_carousel_item)) {

    private val binding = ItemDashboardCollectionsCarouselItemBinding.bind(itemView)

    fun setupView(
        collection: Storefront.Collection,
        imageFill: Boolean? = null,
        showOverlay: Boolean
    ) {
        // imageFill is nullable with a null default; the carousel adapter always passes true.
        binding.itemImage.setImageScale(imageFill)
        // A collection without an image passes a null URL.
        binding.itemImage.setUrlWithOwner(glideManager, collection.image?.originalSrc)

        binding.collectionTitle.text = collection.getFilteredTitle()

        // The group's members are reset on every bind to the overlay, title and action button, so
        // the single setVisible call below shows or hides all three together.
        binding.hideableGroup.setReferencedIds(
            intArrayOf(
                R.id.viewOverlay,
                R.id.collectionTitle,
                R.id.btnCollectionAction
            )
        )
        binding.hideableGroup.setVisible(showOverlay)
    }

}
