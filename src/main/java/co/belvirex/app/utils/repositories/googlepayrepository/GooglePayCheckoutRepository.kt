/*
 * Runs a Google Pay purchase by keeping state in a singleton. First a Shopify checkout is created
 * for one product or for the whole cart. Then androidPayCheckout builds a PayCart from it and asks
 * for a masked wallet. updateCheckout sends that wallet to the checkout, applies the first allowed
 * shipping rate and reprices the PayCart. requestFullWallet and completeAndroidCheckout then
 * finish payment using the stored client, PayCart and checkout, so the steps depend on running in
 * this order.
 */
package co.belvirex.app.utils.repositories.googlepayrepository

import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.models.checkout.ShippingRate
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.dataSources.shopify.checkout.googlepay.GooglePayCheckoutDataSource
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.extensions.orZero
import co.belvirex.app.utils.helpers.safeLet
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepository
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import co.belvirex.app.utils.repositories.user.UserRepository

import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.wallet.FullWallet
import com.google.android.gms.wallet.MaskedWallet
import com.shopify.buy3.pay.PayCart
import com.shopify.buy3.pay.PayHelper

/**
 * Object used to help complete a GooglePay checkout.
 */
object GooglePayCheckoutRepository {

    /**
     * Assigned when a product or cart checkout is created, and replaced by the shipping-updated
     * checkout in updateCheckout.
     */
    var checkout: Checkout? = null // for reference purposes, cleared once the checkout completes
    /**
     * Stored by updateCheckout, even when null, and read by the no-argument requestFullWallet.
     */
    var maskedWallet: MaskedWallet? = null
    /**
     * Built by androidPayCheckout and rebuilt with shipping totals by updatePayCartShipping; both
     * wallet requests and completion read it.
     */
    private var payCart: PayCart? = null
    /**
     * Only assigned when a Google Pay key exists, so the wallet requests may receive null.
     */
    private var googleApiClient: GoogleApiClient? = null
    /**
     * Only product checkouts store a request here; cancelling it stops a stale single-product
     * response from overwriting checkout.
     */
    private var checkoutSubscription: CancellableRequest? = null
    private var product: CartItem? = null
    /**
     * Chooses the analytics call on completion and whether the cart is cleared.
     */
    private var isCartCheckout: Boolean = true

    /**
     * Looked up on every access; null when the integration is absent.
     */
    private val googlePayKey: String?
        get() {
            val integration = IntegrationsValues.getIntegration(IntegrationsValues.GOOGLE_PAY)
            return integration?.key
        }

    /**
     * Indicates whether or not Google Pay is set up for this app
     */
    fun isGooglePayEnabled(): Boolean {
        val integration = IntegrationsValues.getIntegration(IntegrationsValues.GOOGLE_PAY)

        return integration?.enabled ?: false
    }

    /**
     * Checkout singular product
     */
    fun productCheckout(product: CartItem, success: (Checkout) -> Unit, failure: (Exception) -> Unit) {
        // Set before the request so completion takes the single-product branch.
        isCartCheckout = false
        this.product = product
        checkout(product, success, failure)
    }

    /**
     * Checkout all items in the cart
     */
    fun cartCheckout(success: (Checkout) -> Unit, failure: (Exception) -> Unit) {
        isCartCheckout = true
        product = null
        // Cancels any pending product checkout so its callback cannot replace the cart checkout
        // stored below.
        checkoutSubscription?.cancel()
        checkoutSubscription = null
        CheckoutRepository.checkout({
            GooglePayCheckoutRepository.checkout = it
            success(it)
        }, failure)
    }

    /**
     * Builds the pay cart for the given checkout and requests the masked wallet
     */
    fun androidPayCheckout(client: GoogleApiClient, checkout: Checkout) {
        // Missing shop name, currency or country become empty strings, and unknown shipping need
        // becomes false.
        val paycartBuilder = PayCart.builder().merchantName(BelvirexConfiguration.shop?.name.orEmpty())
                .currencyCode(checkout.currencyCode.orEmpty())
                .shippingAddressRequired(checkout.requiresShipping ?: false)
                .countryCode(BelvirexConfiguration.shop?.paymentSettings?.countryCode?.name.orEmpty())

        checkout.getProducts().forEach {
            // Missing title, quantity or price become "" or zero rather than failing the build.
            paycartBuilder.addLineItem(it.title.orEmpty(), it.quantity.orZero(), it.price.orZero())
        }

        payCart = paycartBuilder.subtotal(checkout.getSubtotal()?.amountAsDecimal.orZero())
                .totalPrice(checkout.getTotal()?.amountAsDecimal.orZero())
                .taxPrice(checkout.getTotalTax()?.amountAsDecimal.orZero())
                .build()


        // Without a key the PayCart is still stored, but no client is connected and no masked
        // wallet is requested.
        googlePayKey?.let { key ->
            googleApiClient = client
            googleApiClient?.connect()

            PayHelper.requestMaskedWallet(googleApiClient, payCart, key)
        }
    }

    /**
     * Needs checkout, fullWallet and payCart all present. The payment result decides between
     * success and a UserException.
     */
    fun completeAndroidCheckout(fullWallet: FullWallet?,
                                success: () -> Unit,
                                failure: (Exception) -> Unit) {

        safeLet(checkout, fullWallet, payCart) { checkout, wallet, paycart ->
            GooglePayCheckoutDataSource.completeCheckout(checkout,
                    wallet,
                    paycart,
                    MultiCurrencyRepository.currentSelectedCurrency,
                    { payment ->
                        if (payment?.ready == true) {
                            // A cart purchase logs analytics, attempts the first-purchase log and
                            // empties the cart.
                            if (isCartCheckout) {
                                AnalyticsHelper.newInstance().logGooglePayCartCheckoutSuccess(checkout,
                                        CartRepository,
                                        fullWallet?.googleTransactionId.orEmpty())
                                CheckoutRepository.attemptToLogFirstPurchase(checkout)
                                CartRepository.clear()
                            } else {
                                // A product purchase is logged only while product is still set,
                                // and the cart is left untouched.
                                product?.let { product ->
                                    AnalyticsHelper.newInstance().logGooglePayProductCheckoutSuccess(checkout,
                                            product,
                                            fullWallet?.googleTransactionId.orEmpty())
                                    CheckoutRepository.attemptToLogFirstPurchase(checkout)
                                }
                            }
                            success()
                        } else {
                            // A null payment or one not ready both fail, using the payment's
                            // message when it has one.
                            failure(UserException(payment?.errorMessage ?: "Failed to process payment"))
                        }

                        // Cleared on both outcomes, so a retry needs a new checkout.
                        this.checkout = null
                        product = null
                    }, { failure(it ?: Exception()) })
        }
    }

    /*
        requests the full wallet for the stored masked wallet
      */
    fun requestFullWallet() {
        // Passes whatever updateCheckout last stored, which is null if it has not run.
        requestFullWallet(maskedWallet)
    }

    /**
     * Chains three requests: send the masked wallet, fetch shipping rates, then apply a rate. Each
     * error goes to failure.
     */
    fun updateCheckout(maskedWallet: MaskedWallet?,
                       success: (List<ShippingRate>) -> Unit,
                       failure: (Exception) -> Unit) {

        // Stored before the null check, so a null wallet overwrites the previous one.
        this.maskedWallet = maskedWallet

        safeLet(checkout, maskedWallet) { checkout, maskedWallet ->
            GooglePayCheckoutDataSource.updateCheckout(checkout.id,
                    maskedWallet,
                    { checkoutResponse ->
                        AnalyticsHelper.newInstance().logAddedShippingInfo(checkoutResponse?.getShippingCheckoutAddress()?.getAddress().orEmpty())

                        // Uses the id of the checkout captured before the update; the fetched
                        // rates are filtered before one is chosen.
                        GooglePayCheckoutDataSource.fetchShippingRates(checkout.id, { response ->
                            val filteredShippingRates = getFilteredShippingRates(response.shippingRates)

                            // The first remaining rate is applied automatically. For rates [A, B],
                            // A is applied and success receives [A, B]. An empty list calls
                            // failure with a plain Exception.
                            filteredShippingRates?.firstOrNull()?.let { shippingRate ->
                                GooglePayCheckoutDataSource.updateCheckout(checkout.id,
                                        shippingRate,
                                        {
                                            // The checkout and PayCart are refreshed before
                                            // success, so the later full wallet request carries
                                            // shipping-inclusive totals.
                                            GooglePayCheckoutRepository.checkout = it
                                            updatePayCartShipping(it)
                                            success(filteredShippingRates)
                                        }, failure)
                            } ?: failure(Exception())
                        }, failure)
                    }, { failure(it ?: Exception()) })
        }
    }

    /**
     * Removes rates with that exact title only when checkStore matches; otherwise returns the list
     * unchanged.
     */
    internal fun getFilteredShippingRates(shippingRates: List<ShippingRate>): List<ShippingRate> {
        return if (ShopifyStoreRepository.checkStore("fnova")) {
            shippingRates.filter { it.title != "FREE Employee HQ Pickup" }
        } else {
            shippingRates
        }
    }

    /*
     Used internally to create a checkout on shopify for a single product
    */
    private fun checkout(product: CartItem,
                         success: (Checkout) -> Unit,
                         failure: (Exception) -> Unit) {

        // Cancels the previous product checkout so only the latest response sets checkout.
        checkoutSubscription?.cancel()
        checkoutSubscription = GooglePayCheckoutDataSource.createCheckout(listOf(product),
                MultiCurrencyRepository.currentSelectedCurrency,
                UserRepository.userEmail,
                {
                    GooglePayCheckoutRepository.checkout = it
                    success(it)
                },
                failure)
    }

    /*
          uses the PayHelper to request the full wallet
       */
    private fun requestFullWallet(maskedWallet: MaskedWallet?) {
        // Uses the client and PayCart stored by androidPayCheckout and updatePayCartShipping.
        PayHelper.requestFullWallet(googleApiClient, payCart, maskedWallet)
    }

    /**
     * Does nothing when checkout or payCart is null. It keeps the existing line items and replaces
     * shipping, total, tax and subtotal, and a missing shipping line prices shipping at zero.
     */
    internal fun updatePayCartShipping(checkout: Checkout?) {
        checkout?.let {
            payCart = payCart?.toBuilder()
                    ?.shippingPrice(it.shippingLine?.priceV2?.amountAsDecimal.orZero())
                    ?.totalPrice(it.getTotal()?.amountAsDecimal.orZero())
                    ?.taxPrice(it.getTotalTax()?.amountAsDecimal.orZero())
                    ?.subtotal(it.getSubtotal()?.amountAsDecimal.orZero())
                    ?.build()
        }
    }
}
