/*
 * Holds a variant's id, name and price; priceDouble gives that price as a Double, or null when it
 * has none.
 */
package co.belvirex.app.analytics.models

import java.math.BigDecimal

/**
 * A product variant as the analytics clients receive it; [rawId] is the numeric Shopify id.
 */
data class VariantAnalyticsModel(
    val rawId: String?,
    val name: String?,
    val price: BigDecimal?
) {
    val priceDouble: Double?
        get() = price?.toDouble()
}
