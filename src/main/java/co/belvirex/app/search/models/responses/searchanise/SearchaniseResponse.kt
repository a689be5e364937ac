/*
 * Gson fills these from Searchanise's JSON. Absent keys leave 0 and an empty list, so a missing
 * answer looks like no results.
 */
package co.belvirex.app.search.models.responses.searchanise

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Searchanise's answer: the products found from [startIndex] on, of [totalItems] in all.
 */
class SearchaniseResponse {

    @SerializedName("totalItems")
    @Expose
    var totalItems: Int = 0

    @SerializedName("startIndex")
    @Expose
    var startIndex: Int = 0

    @SerializedName("items")
    @Expose
    var items: List<SearchaniseItem> = listOf()
}

/** A product Searchanise found, by its raw Shopify id. */
class SearchaniseItem {

    /**
     * An item without product_id keeps null.
     */
    @SerializedName("product_id")
    @Expose
    var productId: String? = null
}
