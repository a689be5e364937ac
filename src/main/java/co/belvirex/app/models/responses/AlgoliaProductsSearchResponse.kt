/*
 * Maps Algolia's search answer fields to readable names. Every field is nullable, so a missing key
 * reads as null.
 */
package co.belvirex.app.models.responses

import com.google.gson.annotations.SerializedName

/**
 * A page of an Algolia product search: the hits (the products' Shopify ids), the page number
 * (from 0) and the number of pages.
 */
class AlgoliaProductsSearchResponse {
    @SerializedName("hits")
    var hits: List<AlgoliaProductHit>? = null

    @SerializedName("page")
    var page: Int? = null

    /**
     * Algolia's nbPages.
     */
    @SerializedName("nbPages")
    var numberOfPages: Int? = null

    /**
     * Algolia's nbHits: the total hits across all pages, not the count on this page.
     */
    @SerializedName("nbHits")
    var numberOfHits: Int? = null
}

/** A product found by Algolia, with its raw Shopify product id. */
class AlgoliaProductHit {
    @SerializedName("id")
    var id: String? = null
}
