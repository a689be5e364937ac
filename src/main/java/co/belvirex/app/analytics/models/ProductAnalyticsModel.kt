/*
 * Holds a product's nullable analytics fields and exposes them again under the names the analytics
 * code reads: rawId, type, and the price as a Double.
 */
package co.belvirex.app.analytics.models

import java.math.BigDecimal

/**
 * The product fields that analytics events carry.
 */
data class ProductAnalyticsModel(
    val id: String?,
    val title: String?,
    val productType: String?,
    val price: BigDecimal?,
    val handle: String?
) {
    /** The numeric Shopify id, as [VariantAnalyticsModel.rawId]. */
    val rawId: String?
        get() = id

    val type: String?
        get() = productType

    val priceDouble: Double?
        get() = price?.toDouble()
}
