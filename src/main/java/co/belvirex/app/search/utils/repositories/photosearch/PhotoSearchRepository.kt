/*
 * Sends a photo, either as JPEG bytes or as a URL, to the photo search service and returns the
 * items it finds. The integration is read on every call, and a new Retrofit service carrying the
 * integration's key is built for each request. Switching the integration off or changing its key
 * therefore applies to the next search.
 */
package co.belvirex.app.search.utils.repositories.photosearch

import co.belvirex.app.models.settings.integrations.search.syte.SyteIntegration
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.helpers.RetrofitHelper
import co.belvirex.app.utils.helpers.runService
import co.belvirex.app.utils.pokos.viewobjects.PhotoSearchItem

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Photo search ("shop similar"), through Syte when its integration is on.
 */
object PhotoSearchRepository : PhotoSearchRepositoryInterface {

    private val integration: SyteIntegration?
        get() = IntegrationsValues.getIntegrationIfEnabled(IntegrationsValues.SYTE) as? SyteIntegration

    override fun isEnabled(): Boolean = integration != null

    override fun getLandingImageUrl(): String? = integration?.landingImageUrl

    override fun getProductsWithImageByteArray(
        imageByteArray: ByteArray,
        onSuccess: (List<PhotoSearchItem>) -> Unit,
        onFailure: (Throwable?) -> Unit
    ) {
        // When the integration is off or has no key, onFailure gets an error at once and no
        // request is made.
        val service = service() ?: return onFailure(IllegalStateException("Photo search is off"))
        // The bytes are sent as the request body with the image/jpeg type, whatever their real
        // format.
        service.searchByImage(imageByteArray.toRequestBody("image/jpeg".toMediaType()))
            .runService({ onSuccess(it.items) }, onFailure)
    }

    override fun getProductsWithImageUrl(
        imageUrl: String,
        onSuccess: (List<PhotoSearchItem>) -> Unit,
        onFailure: (Throwable?) -> Unit
    ) {
        val service = service() ?: return onFailure(IllegalStateException("Photo search is off"))
        service.searchByImageUrl(imageUrl).runService({ onSuccess(it.items) }, onFailure)
    }

    private fun service(): PhotoSearchService? = integration?.key?.let { key ->
        RetrofitHelper.createClient(IntegrationsValues.SYTE.url, key).create(PhotoSearchService::class.java)
    }
}
