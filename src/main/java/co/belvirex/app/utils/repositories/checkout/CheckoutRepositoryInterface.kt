package co.belvirex.app.utils.repositories.checkout

import co.belvirex.app.models.checkout.Checkout

interface CheckoutRepositoryInterface {

    /** The checkout in progress, null before one is created. */
    fun getCheckout(): Checkout?

    /** Fetches the checkout in progress anew, which stays the one in progress. */
    fun updateCheckout(callback: (Checkout) -> Unit, errorCallback: (Exception) -> Unit)
}
