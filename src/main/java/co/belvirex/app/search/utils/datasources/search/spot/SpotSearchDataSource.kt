/*
 * Adapts the shared search of BaseSpotDataSource to the search data source contract. Blank terms
 * return no products at once; any other term goes to performSearch with a base query built for the
 * sold-out choice.
 */
package co.belvirex.app.search.utils.datasources.search.spot

import co.belvirex.app.search.utils.datasources.search.SearchDataSourceInterface
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableDummyRequestAdapter
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest

import com.shopify.buy3.Storefront

/**
 * Search through Spot when its integration is on.
 */
object SpotSearchDataSource : BaseSpotDataSource(), SearchDataSourceInterface {

    override val isEnabled: Boolean
        get() = getIntegration() != null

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
        // performSearch may return null; the caller then gets a dummy request, so it always has
        // something to cancel.
        return performSearch(buildBaseQuery(displaySoldOut), nextPage, searchTerm, success, error)
            ?: CancellableDummyRequestAdapter()
    }
}
