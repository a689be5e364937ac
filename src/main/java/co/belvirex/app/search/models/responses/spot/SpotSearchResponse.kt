/*
 * Gson fills this from Spot's JSON. Without a products key the list stays empty, and each
 * product's id may be null.
 */
package co.belvirex.app.search.models.responses.spot

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Spot's answer: the products found, in their order.
 */
class SpotSearchResponse {

    @SerializedName("products")
    @Expose
    var products: List<SpotProduct> = listOf()
}

/** A product Spot found, by its raw Shopify id. */
class SpotProduct {

    @SerializedName("id")
    @Expose
    var id: String? = null
}
