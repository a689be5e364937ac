/*
 * Carousel view holder that shows a product with one chosen variant, leaving the drawing to the
 * base class's setupVariantView.
 */
package co.belvirex.app.utils.viewholders

import android.view.ViewGroup

import co.belvirex.app.utils.adapters.BaseProductCarouselItemViewHolder
import co.belvirex.app.utils.pokos.ProductWithVariantId

import com.bumptech.glide.RequestManager

class ProductWithVariantViewHolder(glideManager: RequestManager, parent: ViewGroup) : BaseProductCarouselItemViewHolder(
    glideManager, parent
) {

    var item: ProductWithVariantId? = null
        set(value) {
            field = value
            // Assigning null only clears the stored item; the view keeps showing the last bound
            // product.
            value?.let {
                setupVariantView(
                    it.product,
                    variantId = it.variantId
                )
            }
        }
}
