/*
 * A link block with an optional title, shown by its display method; expanded is declared in the
 * class body, so equals, hashCode and copy ignore it and a copy starts collapsed.
 */
package co.belvirex.app.productdetails.utils.pokos.viewitems

import co.belvirex.app.productdetails.utils.enums.PDPViewType
import co.belvirex.app.productdetailsmodels.models.blocks.DisplayMethod
import co.belvirex.app.productdetailsmodels.models.blocks.LinkSourceType

data class LinkViewItem(
    val title: String?,
    val displayMethod: DisplayMethod,
    val sourceType: LinkSourceType,
    val source: String,
    val ratioMultiplier: Float
) : PDPBlockViewItem(PDPViewType.LINK.value) {
    /** Whether an accordion link shows its image; kept on the item so a rebound row keeps it. */
    var expanded: Boolean = false
}
