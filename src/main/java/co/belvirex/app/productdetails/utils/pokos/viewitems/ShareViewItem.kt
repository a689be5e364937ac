/*
 * The share block; ShareViewHolder hands productUrlText to the listener on a tap.
 */
package co.belvirex.app.productdetails.utils.pokos.viewitems

import co.belvirex.app.productdetails.utils.enums.PDPViewType

data class ShareViewItem(
    val productUrlText: String
) : PDPBlockViewItem(PDPViewType.SHARE.value)
