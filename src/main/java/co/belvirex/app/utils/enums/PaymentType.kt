/*
 * Lists the payment methods with each one's row logo; isNativeCheckout splits them into the one
 * the app completes itself and the rest.
 */
package co.belvirex.app.utils.enums

import androidx.annotation.DrawableRes
import co.belvirex.app.R

/**
 * The ways the cart can be paid; each carries the logo shown on its checkout row.
 */
enum class PaymentType(@DrawableRes val logoResource: Int) {
    /**
     * A type added here counts as not native unless isNativeCheckout changes.
     */
    CREDIT_CARD(R.drawable.ic_credit_card_payment),
    WEB_CHECKOUT(R.drawable.ic_mobile_card),
    RECHARGE(R.drawable.ic_recharge),
    QUAD_PAY(R.drawable.ic_quadpay_logo),
    AFTER_PAY(R.drawable.ic_afterpay_logo),
    AFFIRM(R.drawable.ic_affirm_logo),
    KLARNA(R.drawable.ic_klarna_logo),
    SEZZLE(R.drawable.ic_sezzle_logo);

    /**
     * Only a card payment is completed in the app; every other type finishes on the web.
     */
    fun isNativeCheckout(): Boolean = this == CREDIT_CARD
}
