package co.belvirex.app.utils.repositories.checkout

import co.belvirex.app.models.checkout.Checkout

interface CheckoutRepositoryInterface {

    /** The checkout in progress, null before one is created. */
    fun getCheckout(): Checkout?
}
