/*
 * The contract of the checkout repository. Screens observe its LiveData for the checkout, its
 * addresses, rates, card, discounts and total, and call its methods to change them. The checkout
 * comes into being through the suspend calls: checkout() creates it, and applyDiscount or
 * applyGiftCard create it first when there is none. The callback-style updates then change it,
 * reporting through a success and an error callback. Completion goes one of three ways:
 * completeNativeCheckout with the stored card, completeFreeCheckout when nothing is left to pay,
 * or completeWebCheckout for a URL, followed by webCheckoutCompleted once the web page was paid.
 */
package co.belvirex.app.utils.repositories.checkout

import androidx.lifecycle.LiveData
import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.models.checkout.ShippingRate
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.pokos.CreditCard
import co.belvirex.app.utils.pokos.ShippingFieldValidation
import java.math.BigDecimal

interface CheckoutRepositoryInterface {

    /** The checkout in progress, null before one is created. */
    fun getCheckout(): Checkout?

    /** The subtotal after discounts and gift cards; the cart's subtotal before a checkout exists. */
    fun getFinalSubtotal(): Double?

    /** The subtotal after discounts and gift cards, as a price. */
    val finalSubtotalCurrencyLiveData: LiveData<String>

    /** The discount code applied to the checkout, null or blank when none is. */
    val discountMessageLiveData: LiveData<String>

    /** The last characters of the gift card applied to the checkout, null when none is. */
    val giftCardMessageLiveData: LiveData<String?>

    /** True when a discount or gift card lowers the subtotal. */
    val hasDiscountLiveData: LiveData<Boolean>

    /** True while the shop throttles checkout creation (the person waits in a queue). */
    val isCheckoutBeingThrottledLiveData: LiveData<Boolean>

    /** Applies the discount code to the checkout (created first when there is none). */
    suspend fun applyDiscount(code: String)

    /** Applies the gift card to the checkout (created first when there is none). */
    suspend fun applyGiftCard(giftCard: String)

    /** Creates the checkout of the cart as it is now, keeping the discount code applied. */
    suspend fun checkout(): Checkout?

    /** Gives up the checkout being created. */
    fun cancelCheckout()

    /** Fetches the checkout in progress anew, which stays the one in progress. */
    fun updateCheckout(callback: (Checkout) -> Unit, errorCallback: (Exception) -> Unit)

    /** The checkout in progress, posted each time it changes. */
    val checkoutLiveData: LiveData<Checkout?>

    /** The checkout's shipping address, posted each time the checkout has one. */
    val shippingAddressLiveData: LiveData<CheckoutAddress>

    /** The billing address given for the card (kept on the device, sent with the payment). */
    val billingAddressLiveData: LiveData<CheckoutAddress>

    /** The checkout's shipping rate. */
    val selectedShippingRateLiveData: LiveData<ShippingRate?>

    /** The shipping rates of the checkout's address. */
    fun getShippingRatesLiveData(): LiveData<List<ShippingRate>>

    /** The card entered for the checkout, null before one is. */
    val creditCard: CreditCard?
    val creditCardLiveData: LiveData<CreditCard?>

    /** What is left to pay. */
    val totalLiveData: LiveData<BigDecimal?>

    /** The gift cards' part of the checkout, null when none is applied. */
    val totalGiftCard: BigDecimal?

    /** The URL the buyer must visit to confirm a card payment (3-D Secure). */
    val showSecurePaymentChallengeLiveData: LiveData<String?>

    /**
     * Takes the chosen payment type and returns nothing, so the caller gets neither a result nor
     * an error back.
     */
    fun saveLocalCheckout(paymentType: PaymentType)

    /**
     * Callback-style fetch: the checkout goes to success, and any failure goes to error as an
     * Exception.
     */
    fun fetchCheckout(success: (Checkout) -> Unit, error: (Exception) -> Unit)

    /**
     * The only update that hands back its request, so a caller can cancel a pending address
     * change; the result is nullable and callers must allow for null.
     */
    fun updateShippingAddress(shippingAddress: CheckoutAddress, onSuccess: (Checkout) -> Unit, onError: (Exception) -> Unit): CancellableRequest?

    fun updateBillingAddress(billingAddress: CheckoutAddress)

    /**
     * Unlike updateShippingAddress, its success callback receives no checkout, so a caller that
     * wants the result reads checkoutLiveData or getCheckout().
     */
    fun updateShippingAndBillingAddress(shippingAddress: CheckoutAddress, success: () -> Unit, error: (Exception) -> Unit)

    /**
     * Same callback shape as the other field updates: success carries nothing and error carries
     * the failure.
     */
    fun updateEmail(email: String, success: () -> Unit, error: (Exception) -> Unit)

    /**
     * Takes one of the rates, from getShippingRatesLiveData, and reports through success or error.
     */
    fun updateShipping(shippingRate: ShippingRate, success: () -> Unit, error: (Exception) -> Unit)

    /**
     * The note is passed as a plain string; the outcome arrives only through the two callbacks.
     */
    fun updateCheckoutNote(note: String, success: () -> Unit, error: (Exception) -> Unit)

    /**
     * Accepts null, matching the nullable creditCard property, so the entered card can also be
     * cleared.
     */
    fun updateCreditCard(creditCard: CreditCard?)

    /** True when no other billing address than the shipping one was given. */
    fun isBillingEqualsShipping(): Boolean

    /** The discount codes applied, joined; null when none is. */
    fun getAppliedDiscountsAsString(): String?

    /** The discount codes' part of the checkout, null when none is applied. */
    fun getTotalDiscountCodeDiscount(): BigDecimal?

    /** Whether the store ships to the country. */
    fun validateShippingCountry(countryCode: String): ShippingFieldValidation

    /** Pays the checkout with the card entered, then waits for its order. */
    fun completeNativeCheckout(successCallback: (Checkout) -> Unit, errorCallback: (Exception) -> Unit)

    /** Completes a checkout with nothing to pay, then waits for its order. */
    fun completeFreeCheckout(successCallback: (Checkout) -> Unit, errorCallback: (Exception) -> Unit)

    /** The URL of the checkout's web page, to pay there. */
    fun completeWebCheckout(success: (String) -> Unit, error: (Exception) -> Unit)

    /** The checkout was paid on its web page: the cart is emptied. */
    fun webCheckoutCompleted()
}
