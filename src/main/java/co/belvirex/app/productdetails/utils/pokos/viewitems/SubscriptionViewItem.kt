/*
 * The subscription block, whose title SubscriptionViewHolder sets as the line's text.
 */
package co.belvirex.app.productdetails.utils.pokos.viewitems

import co.belvirex.app.productdetails.utils.enums.PDPViewType

data class SubscriptionViewItem(
    val title: String
) : PDPBlockViewItem(PDPViewType.SUBSCRIPTION.value)
