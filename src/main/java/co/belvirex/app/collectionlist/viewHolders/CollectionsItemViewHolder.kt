/*
 * Binds one collection row. The title is shown unless the navigation item's showTitle says
 * otherwise, and a missing navigation item counts as shown. The image comes from the navigation
 * item's own URL or, when that is null or blank, from the first product in the collection. The two
 * image cards are toggled so that only one of them is visible at a time.
 */
package co.belvirex.app.collectionlist.viewHolders

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.belvirex.app.collectionlist.CollectionItem
import co.belvirex.app.collectionlist.R
import co.belvirex.app.collectionlist.databinding.ItemCollectionBinding
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.invisible
import co.belvirex.app.utils.extensions.orTrue
import co.belvirex.app.utils.extensions.setUrlWithOwner
import co.belvirex.app.utils.extensions.setUrlWithOwnerNoPlaceholder
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.shopify.image
import co.belvirex.app.utils.extensions.shopify.productsItems
import co.belvirex.app.utils.extensions.visible

import com.bumptech.glide.RequestManager

class CollectionsItemViewHolder(
    private val glideManager: RequestManager,
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    parent.inflate(R.layout.item_collection, false)
) {

    private val binding = ItemCollectionBinding.bind(itemView)

    fun setupView(collectionItem: CollectionItem) {
        binding.itemTitle.setVisible(collectionItem.navigationItem?.showTitle.orTrue())

        // Without a navigation image, fall back to the first product's image
        if (collectionItem.navigationItem?.imageUrl.isNullOrBlank()) {
            binding.productImageCard.visible()
            // In this branch the collection card is hidden but keeps its space in the layout,
            // while the other branch removes the product card from the layout entirely.
            binding.collectionImageCard.invisible()
            // An empty product list still calls the loader, with a null image.
            collectionItem.collection?.productsItems?.let {
                binding.productImage.setUrlWithOwner(glideManager, it.firstOrNull()?.image)
            }
        } else {
            binding.productImageCard.gone()
            binding.collectionImageCard.visible()
            binding.collectionImageView.setUrlWithOwnerNoPlaceholder(
                glideManager,
                collectionItem.navigationItem?.imageUrl
            )
        }
        binding.itemTitle.text = collectionItem.title
    }
}
