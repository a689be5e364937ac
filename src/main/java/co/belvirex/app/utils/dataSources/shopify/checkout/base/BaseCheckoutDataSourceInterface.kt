/*
 * Declares the checkout data source contract: creation, shipping-line update and shipping-rate
 * fetch, each with success and failure callbacks and a cancellable handle, plus a shared throttle
 * flag.
 */
package co.belvirex.app.utils.dataSources.shopify.checkout.base

import androidx.lifecycle.MutableLiveData

import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.models.checkout.ShippingRate
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest

interface BaseCheckoutDataSourceInterface {
    fun createCheckout(
        cartItems: List<CartItem>,
        currency: String,
        userEmail: String?,
        success: (checkout: Checkout) -> Unit,
        failure: (error: Exception) -> Unit,
    ): CancellableRequest

    /**
     * The default does nothing and returns null, so callers must handle having no request to
     * cancel.
     */
    fun updateCheckout(
        id: String,
        shippingRate: ShippingRate,
        success: (checkout: Checkout) -> Unit,
        failure: (error: Exception) -> Unit,
    ): CancellableRequest? {
        return null
    }

    /**
     * Also returns null by default, and neither callback is called.
     */
    fun fetchShippingRates(
        checkoutID: String,
        success: (checkout: Checkout) -> Unit,
        failure: (error: Exception) -> Unit,
    ): CancellableRequest? {
        return null
    }

    /**
     * Has no default, so every implementer must supply this flag.
     */
    val isCheckoutBeingThrottledLiveData: MutableLiveData<Boolean>
}
