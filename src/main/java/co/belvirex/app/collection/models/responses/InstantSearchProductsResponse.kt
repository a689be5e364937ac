/*
 * Gson keeps each item as a raw JSON object, and hasMoreResults stays false when its key is
 * absent.
 */
package co.belvirex.app.collection.models.responses

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.shopify.buy3.Storefront

/**
 * A page of narrowed products: the products as Storefront products (the service answers them in
 * the Storefront's JSON) and whether more pages follow.
 */
class InstantSearchProductsResponse {
    @SerializedName("items")
    var items: List<JsonObject>? = null

    @SerializedName("has_more_results")
    var hasMoreResults: Boolean = false

    /**
     * Each read wraps every item anew; null items give an empty list.
     */
    val products: List<Storefront.Product>
        get() = items.orEmpty().map { Storefront.Product(it) }
}
