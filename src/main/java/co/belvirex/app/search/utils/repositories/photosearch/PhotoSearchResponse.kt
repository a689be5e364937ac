package co.belvirex.app.search.utils.repositories.photosearch

import co.belvirex.app.utils.pokos.viewobjects.PhotoSearchItem

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The answer of the photo search service.
 */
class PhotoSearchResponse {

    /** The items found in the picture, each with the products like it. */
    @SerializedName("items")
    @Expose
    var items: List<PhotoSearchItem> = listOf()
}
