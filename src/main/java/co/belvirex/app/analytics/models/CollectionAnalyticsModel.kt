package co.belvirex.app.analytics.models

/**
 * A collection as the analytics clients receive it; [rawId] is the numeric Shopify id.
 */
data class CollectionAnalyticsModel(
    val rawId: String?,
    val title: String?
)
