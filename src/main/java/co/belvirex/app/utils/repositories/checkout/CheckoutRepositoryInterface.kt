package co.belvirex.app.utils.repositories.checkout

import androidx.lifecycle.LiveData
import co.belvirex.app.models.checkout.Checkout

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
}
