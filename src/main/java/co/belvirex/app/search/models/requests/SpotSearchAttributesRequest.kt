package co.belvirex.app.search.models.requests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The search term of a Spot search and the page asked for (from 1).
 */
class SpotSearchAttributesRequest(
    @SerializedName("search")
    @Expose
    val search: String?,

    @SerializedName("page")
    @Expose
    val page: Int,

    @SerializedName("pageSize")
    @Expose
    val pageSize: Int
)
