package co.belvirex.app.search.utils.repositories.photosearch

import co.belvirex.app.utils.dataSources.IntegrationToggleInterface

interface PhotoSearchRepositoryInterface : IntegrationToggleInterface {

    /** The image the photo search screen shows before a photo is picked, if the settings name one. */
    fun getLandingImageUrl(): String?

    /**
     * Searches the store for products like the JPEG photo [imageByteArray]; [onSuccess] gets their
     * raw ids, best match first.
     */
    fun getProductsWithImageByteArray(
        imageByteArray: ByteArray,
        onSuccess: (List<String>) -> Unit,
        onFailure: (Throwable?) -> Unit
    )
}
