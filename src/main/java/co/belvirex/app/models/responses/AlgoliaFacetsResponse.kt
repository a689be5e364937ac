/*
 * Holds Algolia facet counts keyed by facet name and then by value; empty when the answer has
 * none.
 */
package co.belvirex.app.models.responses

import com.google.gson.annotations.SerializedName

/**
 * An Algolia answer's facets: for each facet, its values and their counts.
 */
class AlgoliaFacetsResponse {
    @SerializedName("facets")
    var facets: Map<String, Map<String, Any>> = emptyMap()
}
