/*
 * Shows one favorite product as a half-width cell built on the featured-products grid holder, and
 * forwards taps to FavoriteListener.
 */
package co.belvirex.app.favorite.utils.viewholders

import android.view.ViewGroup
import co.belvirex.app.favorite.utils.sealeds.FavoriteItem
import co.belvirex.app.utils.adapters.FeaturedProductsGridItemViewHolder
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setWidthAsHalf
import co.belvirex.app.utils.listeners.FavoriteListener
import co.belvirex.app.utils.pokos.ProductWithVariantId
import com.bumptech.glide.RequestManager

class FavoriteItemViewHolder(
    glideManager: RequestManager,
    parent: ViewGroup,
    listener: FavoriteListener
): FeaturedProductsGridItemViewHolder(glideManager, parent) {

    private var item: ProductWithVariantId? = null
        set(value) {
            // A non-null product is passed to setupProductView, while null is only stored, so the
            // earlier views stay and taps stop reaching the listener.
            field = value
            value?.let { setupProductView(it.product) }
        }

    init {
        itemView.setWidthAsHalf()
        itemView.setSafeOnClickListener {
            // Reads the field at tap time, so a rebind after construction still reports the
            // current product.
            item?.let {
                listener.onItemClick(it)
            }
        }
    }

    fun bind(item: FavoriteItem.Item?) {
        this.item = item?.product
    }
}
