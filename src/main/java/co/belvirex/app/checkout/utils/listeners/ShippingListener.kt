/*
 * Implementers supply the two abstract methods. Each on-prefixed default forwards to its
 * counterpart and does nothing else.
 */
package co.belvirex.app.checkout.utils.listeners

/**
 * The shipping row's address and rate, reported by its view holder as onShippingAddressClicked
 * and onShippingMethodClicked.
 */
interface ShippingListener {
    fun addressClicked()
    fun shippingMethodClicked()

    fun onShippingAddressClicked() = addressClicked()
    fun onShippingMethodClicked() = shippingMethodClicked()
}
