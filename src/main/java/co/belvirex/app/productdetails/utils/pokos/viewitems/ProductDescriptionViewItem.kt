/*
 * A titled description block; expanded is declared in the class body, so equals and copy ignore it
 * and a copy starts again from displayOnOpen.
 */
package co.belvirex.app.productdetails.utils.pokos.viewitems

import co.belvirex.app.productdetails.utils.enums.PDPViewType
import co.belvirex.app.productdetailsmodels.models.blocks.DisplayMethod

data class ProductDescriptionViewItem(
    val title: String,
    val displayMethod: DisplayMethod,
    val description: String,
    val displayOnOpen: Boolean
) : PDPBlockViewItem(PDPViewType.PRODUCT_DESCRIPTION.value) {
    /** Whether an accordion description is open; it starts open when the block says so. */
    var expanded: Boolean = displayOnOpen
}
