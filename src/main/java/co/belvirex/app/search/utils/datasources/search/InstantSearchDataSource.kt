/*
 * Runs a product search against the instant search integration's service and hands back Storefront
 * products with a has-more flag. The integration is looked up on every call, so switching it off
 * takes effect on the next search. pageNumber is state kept across calls: a new search resets it
 * to 1, and each next-page request raises it by one before the call is made. The returned
 * CancellableRequest wraps the Retrofit call, or is a dummy when no call was made.
 */
package co.belvirex.app.search.utils.datasources.search

import co.belvirex.app.collection.models.responses.InstantSearchProductsResponse
import co.belvirex.app.models.settings.integrations.search.InstantSearchIntegration
import co.belvirex.app.search.utils.apiservices.InstantSearchSearchService
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableCallAdapter
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableDummyRequestAdapter
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.helpers.RetrofitHelper
import co.belvirex.app.utils.helpers.runService

import com.shopify.buy3.Storefront

/**
 * Search through InstantSearch+ when its integration is on; it answers the products themselves,
 * a page at a time.
 */
object InstantSearchDataSource : SearchDataSourceInterface {

    private var pageNumber = 1

    /**
     * Null when the integration is off or is not an InstantSearchIntegration.
     */
    private val integration: InstantSearchIntegration?
        get() = IntegrationsValues.getIntegrationIfEnabled(IntegrationsValues.INSTANT_SEARCH) as? InstantSearchIntegration

    override val isEnabled: Boolean
        get() = integration?.key != null

    override val isAutoCompleteAvailable: Boolean = false

    override fun searchProducts(
        searchTerm: String,
        displaySoldOut: Boolean,
        nextPage: Boolean,
        success: (List<Storefront.Product>, Boolean?) -> Unit,
        error: ((Throwable) -> Unit)?
    ): CancellableRequest {
        // An empty field searches nothing: no request, no products.
        if (searchTerm.isBlank()) {
            success(emptyList(), false)
            return CancellableDummyRequestAdapter()
        }
        val instantSearch = integration
        // Without a key, the error callback gets an exception and nothing is sent; if error is
        // null, the search ends silently.
        val key = instantSearch?.key ?: run {
            error?.invoke(IllegalStateException("InstantSearch+ is off"))
            return CancellableDummyRequestAdapter()
        }
        // Example: a new search sends page 1, and two next-page calls after it send 2 and then 3.
        pageNumber = if (nextPage) pageNumber + 1 else 1
        // The last argument is 0 when sold-out products are shown and 1 otherwise.
        val call = RetrofitHelper.createClient(IntegrationsValues.INSTANT_SEARCH.url)
            .create(InstantSearchSearchService::class.java)
            .search(instantSearch.storeId, key, searchTerm, pageNumber, if (displaySoldOut) 0 else 1)
        call.runService({ response: InstantSearchProductsResponse ->
            success(response.products, response.hasMoreResults)
        }, error)
        return CancellableCallAdapter(call)
    }
}
