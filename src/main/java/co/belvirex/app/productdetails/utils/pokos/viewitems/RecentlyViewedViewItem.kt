/*
 * The recently viewed block: products paired with a variant id, in the given order.
 */
package co.belvirex.app.productdetails.utils.pokos.viewitems

import co.belvirex.app.productdetails.utils.enums.PDPViewType
import co.belvirex.app.utils.pokos.ProductWithVariantId

data class RecentlyViewedViewItem(
    val products: List<ProductWithVariantId>
) : PDPBlockViewItem(PDPViewType.RECENTLY_VIEWED.value)
