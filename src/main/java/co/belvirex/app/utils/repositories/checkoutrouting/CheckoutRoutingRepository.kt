/*
 * Decides, from the cart's current contents and the app configuration, which payment types the
 * checkout screen offers and whether it must send the person to sign in first.
 */
package co.belvirex.app.utils.repositories.checkoutrouting

import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.user.UserRepository

/**
 * A way to finish the cart's checkout, by its payment type.
 */
data class CheckoutOption(val paymentType: PaymentType)

/**
 * Which ways of paying the cart are offered, and whether the person must sign in first. A cart
 * with subscription items is paid through Recharge, which needs a signed-in customer; otherwise
 * the app's native checkout (card) is offered beside the shop's web checkout when the app has it
 * on, else the web checkout alone.
 */
object CheckoutRoutingRepository {

    /**
     * A getter, so every read scans the cart as it is now; an empty cart counts as having no
     * subscription items.
     */
    private val hasSubscriptionItems: Boolean
        get() = CartRepository.products.any { it.isSubscription() }

    /**
     * True only for a signed-out person whose cart holds a subscription item, since only then is
     * Recharge the route.
     */
    val shouldSignIn: Boolean
        get() = hasSubscriptionItems && !UserRepository.isUserLoggedIn

    fun getCheckoutOptions(): List<CheckoutOption> {
        val paymentTypes = when {
            hasSubscriptionItems -> listOf(PaymentType.RECHARGE)
            // The comparison with true treats a missing app or an unset flag as off, so the web
            // checkout alone is offered.
            BelvirexConfiguration.app?.nativeCheckout == true -> listOf(PaymentType.CREDIT_CARD, PaymentType.WEB_CHECKOUT)
            else -> listOf(PaymentType.WEB_CHECKOUT)
        }
        // Example: a cart with one subscription item gives [RECHARGE] even when the native
        // checkout is on.
        return paymentTypes.map { CheckoutOption(it) }
    }

    /**
     * The same list as getCheckoutOptions, in the same order, unwrapped to the bare payment types.
     */
    fun getPaymentOptions(): List<PaymentType> = getCheckoutOptions().map { it.paymentType }

    /**
     * True when the whole checkout happens on the shop's web pages (every type but the card).
     */
    fun isFullWebCheckout(paymentType: PaymentType?): Boolean =
        paymentType != null && !paymentType.isNativeCheckout()
}
