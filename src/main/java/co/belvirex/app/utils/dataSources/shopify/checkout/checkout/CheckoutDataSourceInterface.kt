/*
 * Declares the callback-style contract for checkout requests: each call updates, fetches, polls or
 * completes a checkout, reports through success and failure lambdas and returns a
 * CancellableRequest handle, while discount and gift card calls are suspend functions. Several
 * members have default bodies returning null, so implementations override only what they support
 * and callers must allow for a null handle or result.
 */
package co.belvirex.app.utils.dataSources.shopify.checkout.checkout

import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.models.checkout.Payment
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import co.belvirex.app.utils.dataSources.shopify.checkout.base.BaseCheckoutDataSourceInterface
import co.belvirex.app.utils.pokos.CreditCard
import com.shopify.graphql.support.ID

interface CheckoutDataSourceInterface : BaseCheckoutDataSourceInterface {

    /**
     * Complete Checkout Requests
     */
    fun completeCheckoutWithCreditCard(
        checkout: Checkout,
        creditCard: CreditCard,
        cartProducts: List<CartItem>,
        billingAddress: CheckoutAddress,
        currencyCode: String,
        success: (Checkout) -> Unit,
        showSecurePaymentChallenge: (url: String) -> Unit,
        failure: (Exception?) -> Unit
    ): CancellableRequest? = null

    /**
     * Takes no card or address; like the card variant, its default body returns null and invokes
     * neither callback.
     */
    fun completeFreeCheckout(
        checkout: Checkout,
        cartProducts: List<CartItem>,
        success: (Checkout) -> Unit,
        failure: (Exception?) -> Unit
    ): CancellableRequest? = null

    /**
     * Remove Discount Code
     */
    suspend fun removeDiscountCode(checkoutId: String): Checkout? = null

    /**
     * Checkout Requests
     */
    val thanksMessage: String

    /**
     * Overloaded with the email variant below, whose success receives a non-null Checkout; failure
     * lambdas here are nullable, so callers may omit error handling.
     */
    fun updateCheckout(
        id: String,
        address: CheckoutAddress,
        success: (Checkout?) -> Unit,
        failure: ((Exception?) -> Unit)?
    ): CancellableRequest?

    fun updateCheckout(
        id: String,
        email: String,
        success: (Checkout) -> Unit,
        failure: ((Exception?) -> Unit)?
    ): CancellableRequest?

    fun updateCheckoutNote(
        id: String,
        merchantNote: String,
        success: (Checkout?) -> Unit,
        failure: ((Exception?) -> Unit)?
    ): CancellableRequest?

    fun updateCheckoutLineItems(
        id: String,
        items: List<CartItem>,
        success: (Checkout?) -> Unit,
        failure: ((Exception?) -> Unit)?
    ): CancellableRequest?

    fun pollForCheckout(
        checkout: Checkout,
        success: (Checkout?) -> Unit
    ): CancellableRequest? = null

    /**
     * The only request whose handle is declared non-null, so callers can cancel it without a null
     * check.
     */
    fun fetchCheckout(
        id: String,
        success: (Checkout?) -> Unit,
        failure: ((Exception?) -> Unit)?
    ): CancellableRequest

    fun pollForPayment(
        paymentId: String,
        success: (Payment?) -> Unit,
        showSecurePaymentChallenge: (url: String) -> Unit,
        failure: (Exception?) -> Unit
    ): CancellableRequest? = null

    /**
     * Unlike applyGiftCard, it has no default body and returns a non-null Checkout.
     */
    suspend fun applyDiscount(discountCode: String, id: String): Checkout

    suspend fun applyGiftCard(giftCard: String, id: String): Checkout? = null

    /**
     * The gift card is identified by a GraphQL ID, while the checkout is identified by a plain
     * String.
     */
    fun removeGiftCard(
        giftCardID: ID,
        checkoutId: String,
        success: (Checkout?) -> Unit,
        failure: (Exception?) -> Unit
    ): CancellableRequest? = null
}
