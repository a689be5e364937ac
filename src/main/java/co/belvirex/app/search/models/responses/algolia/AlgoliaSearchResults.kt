/*
 * Gson fills these from an Algolia response. Every field is nullable with a null default, so a key
 * absent from the JSON reads as null.
 */
package co.belvirex.app.search.models.responses.algolia

import com.google.gson.annotations.SerializedName

/**
 * A page of an Algolia product search: the hits (the products' raw Shopify ids), the page (from
 * 0) and the number of pages.
 */
class AlgoliaSearchResults {
    @SerializedName("hits")
    var hits: List<AlgoliaSearchHit>? = null

    @SerializedName("page")
    var page: Int? = null

    @SerializedName("nbPages")
    var pages: Int? = null
}

/** A product found by Algolia, with its raw Shopify product id. */
class AlgoliaSearchHit {
    @SerializedName("id")
    var id: String? = null
}
