/*
 * Contract of the photo search. Whether it is on comes from IntegrationToggleInterface, and
 * results arrive only through the callbacks: success with the items, failure with a throwable that
 * may be null.
 */
package co.belvirex.app.search.utils.repositories.photosearch

import co.belvirex.app.utils.dataSources.IntegrationToggleInterface
import co.belvirex.app.utils.pokos.viewobjects.PhotoSearchItem

/**
 * Neither search returns a request to cancel; the outcome is known only from onSuccess or
 * onFailure.
 */
interface PhotoSearchRepositoryInterface : IntegrationToggleInterface {

    /** The image the photo search screen shows before a photo is picked, if the settings name one. */
    fun getLandingImageUrl(): String?

    /**
     * Searches the store for products like the ones in the JPEG photo [imageByteArray];
     * [onSuccess] gets the items found, each with its products' raw ids, best match first.
     */
    fun getProductsWithImageByteArray(
        imageByteArray: ByteArray,
        onSuccess: (List<PhotoSearchItem>) -> Unit,
        onFailure: (Throwable?) -> Unit
    )

    /** The same search for the picture at [imageUrl] (e.g. a product's image, "shop similar"). */
    fun getProductsWithImageUrl(
        imageUrl: String,
        onSuccess: (List<PhotoSearchItem>) -> Unit,
        onFailure: (Throwable?) -> Unit
    )
}
