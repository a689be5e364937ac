/*
 * Carries checkout figures to the analytics clients. paymentDueDouble converts the decimal amount
 * for clients that take a Double, and is null when paymentDue is.
 */
package co.belvirex.app.analytics.models

import java.math.BigDecimal

/**
 * A checkout as the analytics clients receive it: [id] is the Shopify checkout id and [rawId] its
 * numeric part; [paymentDue] is the amount to pay and [subTotalPrice] the line items' total.
 */
data class CheckoutAnalyticsModel(
    val id: String,
    val rawId: String?,
    val currencyCode: String?,
    val paymentDue: BigDecimal?,
    val subTotalPrice: Double?,
    val productCount: Int
) {
    val paymentDueDouble: Double?
        get() = paymentDue?.toDouble()
}
