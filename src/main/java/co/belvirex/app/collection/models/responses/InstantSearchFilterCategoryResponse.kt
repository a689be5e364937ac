/*
 * Gson fills both fields from the facets answer; each stays null when its key is absent, and each
 * inner list may itself be null.
 */
package co.belvirex.app.collection.models.responses

import com.google.gson.annotations.SerializedName

/**
 * A collection's facets: each section a category name followed by lists of [value, count]
 * entries; [facetsCompleted] is false while the service has not counted them all yet.
 */
class InstantSearchFilterCategoryResponse {
    @SerializedName("facets_completed")
    var facetsCompleted: Boolean? = null

    @SerializedName("facets")
    var facets: List<List<Any?>?>? = null
}
