/*
 * Holds the single checkout in progress and mirrors it to the screens: every assignment of
 * checkout, including null, posts it and recomputes the discount figures and shipping parts. The
 * callback checkout(success, failure) creates or refreshes it from the cart. The suspend
 * checkout() wraps that callback for coroutines and is the basis for applying discounts and gift
 * cards. Updates to the address, email, rate and note each replace the checkout with the
 * Storefront's answer. Card and free payments end in onCheckoutCompleted, which, like a web
 * payment, ends in webCheckoutCompleted: that empties the cart and drops the checkout.
 */
package co.belvirex.app.utils.repositories.checkout

import androidx.lifecycle.MutableLiveData
import co.belvirex.app.models.checkout.Discount
import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.models.checkout.LocalCheckout
import co.belvirex.app.models.checkout.ShippingRate
import co.belvirex.app.utils.pokos.CreditCard
import co.belvirex.app.utils.pokos.ShippingFieldValidation
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.R
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.dataSources.shopify.checkout.checkout.CheckoutDataSource
import co.belvirex.app.utils.dataSources.shopify.checkout.checkout.CheckoutDataSourceInterface
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.extensions.asCurrency
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepository
import co.belvirex.app.utils.repositories.promoengine.PromoEngineRepository
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.app.utils.sealeds.CheckoutCreationException
import java.math.BigDecimal
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The checkout of the cart: created on the Storefront from the cart's items in the selected
 * currency, with the signed-in user's email.
 */
object CheckoutRepository : CheckoutRepositoryInterface {

    /**
     * All Storefront checkout requests go through this one data source, which is fixed here.
     */
    private val checkoutDataSource: CheckoutDataSourceInterface = CheckoutDataSource

    /**
     * The checkout in progress, null before one is created. Each new one is posted to
     * [checkoutLiveData].
     */
    @get:JvmName("currentCheckout")
    var checkout: Checkout? = null
        /**
         * The field is written first, then everything derived from it is posted; postValue lets
         * this run on any thread.
         */
        private set(value) {
            field = value
            checkoutLiveData.postValue(value)
            postDiscounts(value)
            postCheckoutParts(value)
        }

    override val checkoutLiveData = MutableLiveData<Checkout?>()

    /** Fires with each checkout once it has been paid. */
    val checkoutCompletedLiveEvent = SingleLiveEvent<Checkout>()

    /**
     * The property's getter is renamed currentCheckout on the JVM, so this function can use the
     * name getCheckout without a signature clash.
     */
    override fun getCheckout(): Checkout? = checkout

    /**
     * Creates a checkout of the whole cart, which becomes the checkout in progress. With one in
     * progress in the selected currency, its lines become the cart's instead, so that what was
     * given to it stays: the cart's codes, and an address or a store picked for pickup.
     */
    fun checkout(success: (Checkout) -> Unit, failure: (Exception) -> Unit): CancellableRequest {
        // Stores the checkout before success runs, so success already sees it as the checkout in
        // progress.
        val onCheckout = { checkout: Checkout ->
            this.checkout = checkout
            success(checkout)
        }
        // An existing checkout is reused only in the selected currency. Example: a checkout in EUR
        // after a switch to USD is abandoned and a new one is created. If the update returns no
        // request, creation runs as well.
        checkout?.takeIf { it.currencyCode == MultiCurrencyRepository.currentSelectedCurrency }?.let { current ->
            checkoutDataSource.updateCheckoutLineItems(current.id, CartRepository.products, { updated ->
                updated?.let(onCheckout) ?: failure(Exception("Failed to update the checkout"))
            }, { failure(it ?: Exception("Failed to update the checkout")) })?.let { return it }
        }
        // The new checkout gets the user's email from UserRepository along with the cart's items
        // and currency.
        return checkoutDataSource.createCheckout(
            CartRepository.products,
            MultiCurrencyRepository.currentSelectedCurrency,
            UserRepository.userEmail,
            onCheckout,
            failure
        )
    }

    /**
     * Asks the Storefront for the checkout with this id, which becomes the checkout in progress (a
     * recalled one is the one the checkout screen goes on with).
     */
    fun fetchCheckout(id: String, success: (Checkout) -> Unit, failure: (Exception) -> Unit): CancellableRequest {
        // A null checkout and a null error both become an Exception, so failure always gets a
        // value.
        return checkoutDataSource.fetchCheckout(id, { checkout ->
            if (checkout != null) {
                this.checkout = checkout
                success(checkout)
            } else {
                failure(Exception("Failed to find checkout"))
            }
        }, { failure(it ?: Exception("Failed to find checkout")) })
    }

    /**
     * Sets [shippingAddress] as the shipping address of the checkout in progress on the Storefront;
     * the answered checkout becomes the one in progress. With none in progress (a store picked for
     * pickup from the cart), the cart's checkout is created first.
     */
    override fun updateShippingAddress(
        shippingAddress: CheckoutAddress,
        onSuccess: (Checkout) -> Unit,
        onError: (Exception) -> Unit
    ): CancellableRequest? {
        // With no checkout in progress, the cart's checkout is created and this function runs
        // again, this time finding its id; the returned request is the creation request.
        val id = checkout?.id ?: return checkout({ updateShippingAddress(shippingAddress, onSuccess, onError) }, onError)
        return checkoutDataSource.updateCheckout(id, shippingAddress, { updated ->
            if (updated != null) {
                checkout = updated
                onSuccess(updated)
            } else {
                onError(Exception("Failed to update the shipping address"))
            }
        }, { onError(it ?: Exception("Failed to update the shipping address")) })
    }

    /**
     * Fetches the checkout in progress anew from the Storefront, which becomes the one in progress.
     */
    override fun updateCheckout(callback: (Checkout) -> Unit, errorCallback: (Exception) -> Unit) {
        // Without a checkout in progress, errorCallback is called at once and nothing is fetched.
        val id = checkout?.id ?: return errorCallback(Exception("No checkout in progress"))
        fetchCheckout(id, callback, errorCallback)
    }

    /**
     * Keeps the checkout in progress on the device with the way it is to be paid, so that an
     * unfinished one can be recalled later.
     */
    override fun saveLocalCheckout(paymentType: PaymentType) {
        // Nothing is saved without a checkout; only its id and the payment type are stored.
        checkout?.let { PreferencesHelper.localCheckout = LocalCheckout(it.id, paymentType) }
    }

    /**
     * Logs the paid checkout as the user's first purchase when the signed-in user's orders hold no
     * other order. Nothing is logged for a guest, whose orders can't be known.
     */
    fun attemptToLogFirstPurchase(checkout: Checkout) {
        // Example: orders [A], where A is this order, leave no other order, so the purchase is
        // logged; orders [A, B] leave one, so nothing is logged. A null order list or an error
        // logs nothing.
        UserRepository.getUserOrders({ orders ->
            if (orders != null && orders.count { it.id?.toString() != checkout.orderId } == 0) {
                AnalyticsHelper.newInstance().logFirstPurchase(checkout)
            }
        }, {})
    }

    /**
     * These four values are posted by postDiscounts whenever the checkout changes.
     */
    override val finalSubtotalCurrencyLiveData = MutableLiveData<String>()
    override val discountMessageLiveData = MutableLiveData<String>()
    override val giftCardMessageLiveData = MutableLiveData<String?>()
    override val hasDiscountLiveData = MutableLiveData<Boolean>()
    /**
     * cancelCheckout resets it to false.
     */
    override val isCheckoutBeingThrottledLiveData = MutableLiveData(false)

    /**
     * The request of the suspend checkout() in flight, kept so that cancelCheckout or a cancelled
     * coroutine can stop it.
     */
    private var pendingCheckoutRequest: CancellableRequest? = null

    override suspend fun applyDiscount(code: String) {
        applyDiscountCode(code)
    }

    /**
     * Applies the discount code to the checkout in progress. With the promotions engine on, the
     * engine marks the cart's lines with the code's promotions first (or refuses the code), and the
     * checkout's lines take the marks.
     */
    suspend fun applyDiscountCode(code: String) {
        PromoEngineRepository.applyDiscount(code)
        // With the engine off and a checkout in progress, that checkout gets the code. With the
        // engine on, or with no checkout, a new one is created from the cart, whose lines carry
        // the engine's marks. If no checkout can be obtained, GenericException is thrown.
        val current = checkout?.takeUnless { PromoEngineRepository.isEnabled() } ?: checkout()
            ?: throw CheckoutCreationException.GenericException()
        // The Storefront's answer replaces the checkout in progress.
        checkout = checkoutDataSource.applyDiscount(code, current.id)
    }

    override suspend fun applyGiftCard(giftCard: String) {
        // A null answer throws, leaving the checkout in progress unchanged.
        val current = checkout ?: checkout() ?: throw CheckoutCreationException.GenericException()
        checkout = checkoutDataSource.applyGiftCard(giftCard, current.id) ?: throw CheckoutCreationException.GenericException()
    }

    override suspend fun checkout(): Checkout? {
        // The promotions engine's marks on the lines follow the cart as it is now.
        PromoEngineRepository.onCartProductsChange {}
        // Turns the callback request into a suspension: success resumes with the checkout, and
        // failure throws its exception at this point.
        val created = suspendCancellableCoroutine<Checkout> { continuation ->
            pendingCheckoutRequest = checkout(
                { continuation.resume(it) },
                { continuation.resumeWithException(it) }
            )
            // Cancelling the coroutine also cancels the Storefront request.
            continuation.invokeOnCancellation { pendingCheckoutRequest?.cancel() }
        }
        pendingCheckoutRequest = null
        return created
    }

    override fun cancelCheckout() {
        // Stops a suspend checkout() that is waiting on its request, and turns the throttling flag
        // off.
        pendingCheckoutRequest?.cancel()
        pendingCheckoutRequest = null
        isCheckoutBeingThrottledLiveData.postValue(false)
    }

    /** The discounts applied to the checkout in progress. */
    fun getAppliedDiscounts(): List<Discount> = checkout?.appliedDiscounts.orEmpty()

    /**
     * Null while no checkout is in progress; set by postDiscounts.
     */
    private var finalSubtotal: BigDecimal? = null

    /**
     * Without a checkout, the cart's subtotal is returned; either value is converted to Double.
     */
    override fun getFinalSubtotal(): Double? = (finalSubtotal ?: CartRepository.subtotal).toDouble()

    private fun postDiscounts(checkout: Checkout?) {
        val discountsValue = checkout?.getTotalDiscountsValue() ?: BigDecimal.ZERO
        val giftCardsValue = checkout?.getTotalGiftCardValue() ?: BigDecimal.ZERO
        val subtotal = CartRepository.subtotal
        // Based on the cart's subtotal and never below zero. Example: 100 with 15 in discounts and
        // 90 in gift cards gives -5, which is posted as 0.
        val finalSubtotal = (subtotal - discountsValue - giftCardsValue).max(BigDecimal.ZERO)
        // Stored only when there is a checkout; with none, the cart's subtotal is still posted as
        // the final subtotal.
        this.finalSubtotal = checkout?.let { finalSubtotal }

        // Shows the first discount that has a code; discounts without a code are skipped.
        discountMessageLiveData.postValue(checkout?.appliedDiscounts?.firstOrNull { it.code != null }?.code)
        // Only the last gift card's last characters are shown.
        giftCardMessageLiveData.postValue(checkout?.appliedGiftCards?.lastOrNull()?.lastCharacters)
        hasDiscountLiveData.postValue(discountsValue.signum() > 0 || giftCardsValue.signum() > 0)
        finalSubtotalCurrencyLiveData.postValue(finalSubtotal.asCurrency())
    }

    // ---- the app's own checkout screens: addresses, rate, note, card and completion

    override val shippingAddressLiveData = MutableLiveData<CheckoutAddress>()
    /**
     * Set only by updateBillingAddress; checkout changes leave it untouched.
     */
    override val billingAddressLiveData = MutableLiveData<CheckoutAddress>()
    override val selectedShippingRateLiveData = MutableLiveData<ShippingRate?>()
    /**
     * Private, but getShippingRatesLiveData returns the same mutable object.
     */
    private val shippingRatesLiveData = MutableLiveData<List<ShippingRate>>(emptyList())
    override val totalLiveData = MutableLiveData<BigDecimal?>()
    override val creditCardLiveData = MutableLiveData<CreditCard?>()
    /**
     * Holds the value that completeCheckoutWithCreditCard passes to its challenge callback; reset
     * to null when a card payment starts.
     */
    override val showSecurePaymentChallengeLiveData = MutableLiveData<String?>()

    /**
     * Kept in memory only, set through updateCreditCard and cleared after a paid checkout.
     */
    override var creditCard: CreditCard? = null
        private set

    /**
     * Null without a checkout, or when its gift cards add up to zero.
     */
    override val totalGiftCard: BigDecimal?
        get() = checkout?.getTotalGiftCardValue()?.takeIf { it.signum() > 0 }

    override fun getShippingRatesLiveData() = shippingRatesLiveData

    private fun postCheckoutParts(checkout: Checkout?) {
        // Posted only when present, so a checkout without an address leaves the last address
        // shown; the rate, rates and total are posted even when empty or null.
        checkout?.shippingAddress?.let { shippingAddressLiveData.postValue(it) }
        selectedShippingRateLiveData.postValue(checkout?.shippingLine)
        shippingRatesLiveData.postValue(checkout?.shippingRates.orEmpty())
        totalLiveData.postValue(checkout?.paymentDueV2?.amountAsDecimal)
    }

    /** Asks the Storefront for the checkout in progress again. */
    override fun fetchCheckout(success: (Checkout) -> Unit, error: (Exception) -> Unit) {
        updateCheckout(success, error)
    }

    /**
     * Local only: nothing is sent to the Storefront. The address is read during card payment and
     * by isBillingEqualsShipping.
     */
    override fun updateBillingAddress(billingAddress: CheckoutAddress) {
        billingAddressLiveData.postValue(billingAddress)
    }

    override fun updateShippingAndBillingAddress(shippingAddress: CheckoutAddress, success: () -> Unit, error: (Exception) -> Unit) {
        // Only the shipping address is sent; billingAddressLiveData is not changed.
        updateShippingAddress(shippingAddress, { success() }, error)
    }

    override fun updateEmail(email: String, success: () -> Unit, error: (Exception) -> Unit) {
        // Like the other updates, this needs a checkout in progress and replaces it with the
        // Storefront's answer.
        val id = checkout?.id ?: return error(Exception("No checkout in progress"))
        checkoutDataSource.updateCheckout(id, email, { updated ->
            checkout = updated
            success()
        }, { error(it ?: Exception("Failed to update the email")) })
    }

    override fun updateShipping(shippingRate: ShippingRate, success: () -> Unit, error: (Exception) -> Unit) {
        val id = checkout?.id ?: return error(Exception("No checkout in progress"))
        checkoutDataSource.updateCheckout(id, shippingRate, { updated ->
            checkout = updated
            success()
        }, error)
    }

    override fun updateCheckoutNote(note: String, success: () -> Unit, error: (Exception) -> Unit) {
        val id = checkout?.id ?: return error(Exception("No checkout in progress"))
        // A null answer is treated as an error and leaves the checkout unchanged.
        checkoutDataSource.updateCheckoutNote(id, note, { updated ->
            if (updated != null) {
                checkout = updated
                success()
            } else {
                error(Exception("Failed to update the note"))
            }
        }, { error(it ?: Exception("Failed to update the note")) })
    }

    override fun updateCreditCard(creditCard: CreditCard?) {
        this.creditCard = creditCard
        creditCardLiveData.postValue(creditCard)
    }

    override fun isBillingEqualsShipping(): Boolean {
        // When no billing address is set, the two count as equal; otherwise the two readable
        // addresses are compared as strings.
        val billing = billingAddressLiveData.value ?: return true
        return billing.readableAddress == checkout?.shippingAddress?.readableAddress
    }

    /**
     * Example: codes SAVE10, none, SAVE10 and VIP give "SAVE10, VIP"; no codes at all give null.
     */
    override fun getAppliedDiscountsAsString(): String? =
        getAppliedDiscounts().mapNotNull { it.code }.distinct().takeIf { it.isNotEmpty() }?.joinToString(", ")

    /**
     * Only discounts with a code count, with a null value counted as zero; a total of zero gives
     * null.
     */
    override fun getTotalDiscountCodeDiscount(): BigDecimal? =
        getAppliedDiscounts().filter { it.code != null }
            .fold(BigDecimal.ZERO) { total, discount -> total + (discount.value ?: BigDecimal.ZERO) }
            .takeIf { it.signum() > 0 }

    /**
     * The app doesn't know the store's shipping countries: a country is refused once the checkout
     * has an address there that needs shipping and the store offers no rate for it.
     */
    override fun validateShippingCountry(countryCode: String): ShippingFieldValidation {
        // Returns Valid when there is no checkout. Example: a checkout that requires shipping, has
        // no rates and has an address in DE refuses DE but accepts FR.
        val current = checkout ?: return ShippingFieldValidation.Valid
        val shipsNowhere = current.requiresShipping == true && current.shippingRates.isEmpty()
        return if (shipsNowhere && current.shippingAddress?.safeCountryCode() == countryCode) {
            ShippingFieldValidation.Invalid.StoreDoesNotShipToCountry()
        } else {
            ShippingFieldValidation.Valid
        }
    }

    override fun completeNativeCheckout(successCallback: (Checkout) -> Unit, errorCallback: (Exception) -> Unit) {
        val current = checkout ?: return errorCallback(Exception("No checkout in progress"))
        // The card is checked after the checkout; a missing card gives a UserException carrying a
        // string resource to show.
        val card = creditCard ?: return errorCallback(UserException(messageRes = R.string.empty_card_error))
        // When no billing address is set, the checkout's shipping address is used instead.
        val billingAddress = billingAddressLiveData.value ?: current.shippingCheckoutAddress
        // Uses setValue, not postValue, so this must run on the main thread, and the reset takes
        // effect before the payment request starts.
        showSecurePaymentChallengeLiveData.value = null
        checkoutDataSource.completeCheckoutWithCreditCard(
            current,
            card,
            CartRepository.products,
            billingAddress,
            current.currencyCode ?: MultiCurrencyRepository.currentSelectedCurrency,
            success = { completed -> onCheckoutCompleted(completed, successCallback) },
            showSecurePaymentChallenge = { showSecurePaymentChallengeLiveData.postValue(it) },
            failure = { errorCallback(it ?: Exception("Failed to complete the checkout")) }
        )
    }

    override fun completeFreeCheckout(successCallback: (Checkout) -> Unit, errorCallback: (Exception) -> Unit) {
        val current = checkout ?: return errorCallback(Exception("No checkout in progress"))
        // After completion the checkout is polled; success requires the polled checkout to carry
        // an order id, otherwise an error is reported.
        checkoutDataSource.completeFreeCheckout(current, CartRepository.products, { completed ->
            checkoutDataSource.pollForCheckout(completed) { polled ->
                if (polled?.orderId != null) onCheckoutCompleted(polled, successCallback)
                else errorCallback(Exception("The order was not created"))
            }
        }, { errorCallback(it ?: Exception("Failed to complete the checkout")) })
    }

    override fun completeWebCheckout(success: (String) -> Unit, error: (Exception) -> Unit) {
        // The web URL of the checkout in progress goes to success; with no checkout or no URL,
        // error is called.
        checkout?.webUrl?.let(success) ?: error(Exception("No checkout in progress"))
    }

    /**
     * Once paid, the checkout is no longer in progress: the cart is emptied, and the kept checkout
     * goes with it.
     */
    override fun webCheckoutCompleted() {
        CartRepository.clear()
        PreferencesHelper.localCheckout = null
        // Setting null posts an empty state: no checkout, no discounts, rates or total, and a
        // final subtotal of zero because the cart was emptied just before.
        checkout = null
    }

    /**
     * The paid checkout, with its order: the caller hears of it while the cart still holds what
     * was bought, then the card is forgotten and the checkout ends as a web checkout's does.
     */
    private fun onCheckoutCompleted(completed: Checkout, successCallback: (Checkout) -> Unit) {
        // The order matters: the checkout and the event are posted, the caller is notified and the
        // purchase is logged while the cart still holds what was bought, before
        // webCheckoutCompleted empties it.
        checkout = completed
        checkoutCompletedLiveEvent.postValue(completed)
        successCallback(completed)
        AnalyticsHelper.newInstance().logPurchaseCompleted(completed, CartRepository, completed.orderId.orEmpty())
        // Gets the completed checkout as an argument, so clearing the checkout in progress
        // afterwards does not affect it.
        attemptToLogFirstPurchase(completed)
        updateCreditCard(null)
        webCheckoutCompleted()
    }
}
