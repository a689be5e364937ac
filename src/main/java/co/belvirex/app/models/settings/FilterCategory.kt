package co.belvirex.app.models.settings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A category of collection filters (the settings' "filters", or a search service's facet): its
 * title and its filters.
 */
data class FilterCategory(
    @SerializedName("title")
    @Expose
    val title: String = "",

    @SerializedName("filters")
    @Expose
    val filters: List<Filter> = listOf()
)
