/*
 * Groups a title, a list of FourSixtyItem entries and a product raw id into one block tagged
 * SHOPPABLE_INSTAGRAM.
 */
package co.belvirex.app.productdetails.utils.pokos.viewitems

import co.belvirex.app.foursixty.utils.sealeds.FourSixtyItem
import co.belvirex.app.productdetails.utils.enums.PDPViewType

data class ShoppableInstagramViewItem(
    val title: String,
    val fourSixtyItems: List<FourSixtyItem>,
    val productRawId: String
) : PDPBlockViewItem(PDPViewType.SHOPPABLE_INSTAGRAM.value)
