/*
 * Fetches pages of gallery posts from the integration's timeline endpoint. Each request builds a
 * fresh Retrofit service for the integration's URL and reads the feed key again. Both overloads
 * send the same request and differ only in how the caller supplies the page and in what it gets
 * back.
 */
package co.belvirex.app.utils.dataSources.foursixty

import co.belvirex.app.models.foursixty.FourSixtyModel
import co.belvirex.app.models.foursixty.FourSixtyResponse
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.helpers.RetrofitHelper
import co.belvirex.app.utils.helpers.runService

/**
 * The shop's Foursixty (UGC) gallery, when the "foursixty" integration is on; its key names the
 * shop's feed. Each request answers through one of its callbacks, on the main thread.
 */
object FourSixtyDataSource : FourSixtyDataSourceInterface {

    /** One page fills the gallery screen; with its header row the list then holds 26 rows. */
    private const val DEFAULT_PAGE_SIZE = 25

    /**
     * Recomputed on every read, so a key changed in the settings is used by the next request; null
     * when no enabled integration is found.
     */
    private val feed: String?
        get() = IntegrationsValues.getIntegrationIfEnabled(IntegrationsValues.FOURSIXTY)?.key

    private fun service(): FourSixtyService =
        RetrofitHelper.createClient(IntegrationsValues.FOURSIXTY.url)
            .create(FourSixtyService::class.java)

    /**
     * A missing or blank key counts as off, so a disabled integration and an enabled one without a
     * key look the same.
     */
    override fun isEnabled(): Boolean = !feed.isNullOrBlank()

    override fun fetchFourSixtyModels(
        productRawId: String?,
        nextPage: Int,
        success: (FourSixtyResponse) -> Unit,
        error: ((Throwable) -> Unit)?
    ) {
        service().fetchTimeline(feed, nextPage, DEFAULT_PAGE_SIZE, productRawId)
            .runService(success, error)
    }

    /**
     * Unwraps results, so this caller gets only the posts and never the response's other fields.
     */
    override fun fetchFourSixtyModels(
        productId: String,
        onSuccess: (List<FourSixtyModel>) -> Unit,
        onFailure: (Throwable) -> Unit,
        initialPageNumber: Int,
        pageSize: Int
    ) {
        service().fetchTimeline(feed, initialPageNumber, pageSize, productId)
            .runService({ onSuccess(it.results) }, onFailure)
    }
}
