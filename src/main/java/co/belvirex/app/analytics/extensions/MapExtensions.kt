/*
 * Typed readers for an analytics parameter map, plus a flattener to strings. Each reader looks up
 * one fixed key and casts with as?, so a missing key or a value of another type gives null instead
 * of throwing. Keys must match the producer's spelling exactly, including case and spaces.
 */
package co.belvirex.app.analytics.extensions

import co.belvirex.app.analytics.models.CartItemAnalyticsModel
import co.belvirex.app.analytics.models.CheckoutAnalyticsModel
import co.belvirex.app.analytics.models.CollectionAnalyticsModel
import co.belvirex.app.analytics.models.ProductAnalyticsModel
import co.belvirex.app.analytics.models.VariantAnalyticsModel

internal fun Map<String, Any>.getProduct(): ProductAnalyticsModel? =
    this["Product"] as? ProductAnalyticsModel

internal fun Map<String, Any>.getVariant(): VariantAnalyticsModel? =
    this["Variant"] as? VariantAnalyticsModel

internal fun Map<String, Any>.getRawCollectionId(): String? =
    this["Raw Collection ID"] as? String

internal fun Map<String, Any>.getCollection(): CollectionAnalyticsModel? =
    this["Collection"] as? CollectionAnalyticsModel

/**
 * as? can only check that the value is a List, because generic element types are erased at run
 * time; the same holds for the search results reader.
 */
internal fun Map<String, Any>.getCartItems(): List<CartItemAnalyticsModel>? =
    this["Cart items"] as? List<CartItemAnalyticsModel>

internal fun Map<String, Any>.getCheckout(): CheckoutAnalyticsModel? =
    this["Checkout"] as? CheckoutAnalyticsModel

internal fun Map<String, Any>.getDiscountCode(): String? =
    this["Discount Code"] as? String

internal fun Map<String, Any>.getCheckoutType(): String? =
    this["Checkout Type"] as? String

internal fun Map<String, Any>.getSearchQuery(): String? =
    this["Search Query"] as? String

internal fun Map<String, Any>.getSearchResultsList(): List<String>? =
    this["Search Results List"] as? List<String>

internal fun Map<String, Any>.getCurrencyCode(): String? =
    this["Currency Code"] as? String

internal fun Map<String, Any>.getMethod(): String? =
    this["Method"] as? String

/**
 * Every value becomes its toString() text, so model objects and lists turn into their string form
 * while keys stay as they are; AirshipManager.trackEvent calls this before routing.
 */
internal fun Map<String, Any>.asMapOfStrings(): Map<String, String> =
    mapValues { it.value.toString() }
