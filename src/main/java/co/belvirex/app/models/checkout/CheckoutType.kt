/*
 * Maps a payment type to how its checkout is completed, so analytics can carry the matching raw
 * value.
 */
package co.belvirex.app.models.checkout

import co.belvirex.app.utils.enums.PaymentType

/**
 * How a checkout is completed; [rawValue] is the "Checkout Type" that analytics events carry.
 */
enum class CheckoutType(val rawValue: String) {
    WEB("web"),
    NATIVE("native");

    companion object {
        /**
         * Any payment type that is not native checkout falls back to WEB.
         */
        fun getFromPaymentType(paymentType: PaymentType): CheckoutType =
            if (paymentType.isNativeCheckout()) NATIVE else WEB
    }
}
