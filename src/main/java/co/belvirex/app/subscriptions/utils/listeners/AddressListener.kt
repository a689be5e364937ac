/*
 * Told of an address row's taps: choosing the address or editing it.
 */
package co.belvirex.app.subscriptions.utils.listeners

import co.belvirex.app.models.checkout.CheckoutAddress

interface AddressListener {
    fun onAddressClicked(address: CheckoutAddress)
    fun onEditAddressClicked(address: CheckoutAddress)
}
