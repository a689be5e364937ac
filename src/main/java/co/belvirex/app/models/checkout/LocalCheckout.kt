package co.belvirex.app.models.checkout

import co.belvirex.app.utils.enums.PaymentType

/**
 * The checkout started on this device, kept until it is finished or its reminder is shown: its
 * Storefront id and the way it was to be paid.
 */
data class LocalCheckout(
    val id: String,
    val paymentType: PaymentType
)
