/*
 * Groups the related-products settings that Gson reads. searchQuery and displayName are nested
 * objects that stay null when absent. The two filter flags are non-null and stay false when their
 * keys are missing, so by default neither filter is applied.
 */
package co.belvirex.app.models.settings.themeoptions.relatedproducts

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The theme's other-colour products: how they are searched and named, and which results are kept.
 */
class RelatedProductsConfig {
    @SerializedName("searchQuery")
    @Expose
    var searchQuery: SearchQuery? = null

    @SerializedName("displayName")
    @Expose
    var displayName: DisplayName? = null

    /** Keep only results whose own search text is the same. */
    @SerializedName("filterBySearchQuery")
    @Expose
    var filterBySearchQuery: Boolean = false

    /** Keep only results for sale. */
    @SerializedName("filterAvailableForSale")
    @Expose
    var filterAvailableForSale: Boolean = false
}
