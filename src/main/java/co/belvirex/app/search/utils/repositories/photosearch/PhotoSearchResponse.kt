package co.belvirex.app.search.utils.repositories.photosearch

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The answer of the photo search service.
 */
class PhotoSearchResponse {

    /** The found products' raw Shopify ids, best match first. */
    @SerializedName("productIds")
    @Expose
    var productIds: List<String> = listOf()
}
