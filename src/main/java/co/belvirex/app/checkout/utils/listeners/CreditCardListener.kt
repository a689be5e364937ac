/*
 * Implementers write only the two abstract methods. The on-prefixed defaults forward to them
 * unless an implementer overrides the defaults too.
 */
package co.belvirex.app.checkout.utils.listeners

/**
 * The card row's taps: the row's view holder reports them as onPaymentClicked and
 * onBillingAddressClicked, which open the card and the billing address.
 */
interface CreditCardListener {
    fun addCreditCardClicked()
    fun editBillingAddress()

    fun onPaymentClicked() = addCreditCardClicked()
    fun onBillingAddressClicked() = editBillingAddress()
}
