/*
 * Bundles a product-info block tagged PRODUCT_INFO: prices arrive as ready-made strings with a
 * color resource, review figures allow a null rating, and a PromoBannerViewItem may be nested.
 */
package co.belvirex.app.productdetails.utils.pokos.viewitems

import androidx.annotation.ColorRes
import co.belvirex.app.productdetails.utils.enums.PDPViewType

data class ProductInfoViewItem(
    val productTitle: String,
    val price: String,
    val hasDiscount: Boolean,
    val compareAtPrice: String?,
    @ColorRes val priceColorRes: Int,
    val showReviews: Boolean,
    val averageRating: Float?,
    val numberOfReviews: Int,
    val promoBanner: PromoBannerViewItem?
): PDPBlockViewItem(PDPViewType.PRODUCT_INFO.value)
