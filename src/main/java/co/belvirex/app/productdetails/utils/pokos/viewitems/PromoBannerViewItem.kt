package co.belvirex.app.productdetails.utils.pokos.viewitems

import androidx.annotation.ColorInt

/**
 * A promotion's label, shown in the product info block or over the gallery; not a block itself.
 */
data class PromoBannerViewItem(
    val text: String,
    @ColorInt val textColorInt: Int,
    @ColorInt val backgroundColorInt: Int
)
