/*
 * Gson reads all four fields as nullable. type and filterParam are enums, so a JSON string that
 * matches none of their constants leaves them null instead of failing the parse. tagName and regex
 * are plain strings that nothing here checks.
 */
package co.belvirex.app.models.settings.themeoptions.relatedproducts

import co.belvirex.app.utils.enums.colorrelatedproducts.SearchFilterParam
import co.belvirex.app.utils.enums.colorrelatedproducts.SearchQueryType
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * How the colour search's text is made from a product: what it is taken from (tagName for tags),
 * the part a regex keeps, and the search field it is limited to.
 */
class SearchQuery {
    @SerializedName("type")
    @Expose
    var type: SearchQueryType? = null

    @SerializedName("tagName")
    @Expose
    var tagName: String? = null

    @SerializedName("regex")
    @Expose
    var regex: String? = null

    @SerializedName("filterParam")
    @Expose
    var filterParam: SearchFilterParam? = null
}
