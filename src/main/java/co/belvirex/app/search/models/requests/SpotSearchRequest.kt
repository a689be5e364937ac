package co.belvirex.app.search.models.requests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A Spot search: the conditions every product found must meet (e.g. `{"available": true}`,
 * `{"tag": "language_en"}`) and the search's attributes.
 */
class SpotSearchRequest(
    @SerializedName("query")
    @Expose
    val query: List<Map<String, Any>>,

    @SerializedName("attributes")
    @Expose
    val attributes: SpotSearchAttributesRequest
)
