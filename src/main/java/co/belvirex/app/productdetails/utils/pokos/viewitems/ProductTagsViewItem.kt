/*
 * The product tags block, whose chips ProductTagsViewHolder shows in list order.
 */
package co.belvirex.app.productdetails.utils.pokos.viewitems

import co.belvirex.app.productdetails.utils.enums.PDPViewType
import co.belvirex.app.productdetails.utils.pokos.DisplayTag

data class ProductTagsViewItem(
    val displayTags: List<DisplayTag>
) : PDPBlockViewItem(PDPViewType.PRODUCT_TAGS.value)
