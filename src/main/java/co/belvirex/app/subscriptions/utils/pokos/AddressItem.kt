package co.belvirex.app.subscriptions.utils.pokos

import co.belvirex.app.models.checkout.CheckoutAddress

/**
 * A row of the subscription addresses: the address, and whether it is the one chosen.
 */
data class AddressItem(
    val address: CheckoutAddress,
    val isSelected: Boolean
)
