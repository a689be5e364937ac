package co.belvirex.app.models.settings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One filter of a category: the title shown, an optional logo, the [tag] (facet value) the search
 * service filters by, and how many of the category's filters may be chosen at once ([amount]).
 */
data class Filter(
    @SerializedName("title")
    @Expose
    val title: String = "",

    @SerializedName("logoUrl")
    @Expose
    val logoUrl: String? = null,

    @SerializedName("tag")
    @Expose
    val tag: String = "",

    @SerializedName("amount")
    @Expose
    val amount: Int = 0
)
