/*
 * Searches in two steps: the search service returns a page of items carrying product ids, and
 * those ids are then fetched as Storefront products. startIndex is kept between calls, so a
 * next-page request resumes where the last answer ended. The request returned is a
 * CancellableRequestStrategy whose inner request is replaced once the first answer arrives, so
 * cancelling it stops whichever step is running.
 */
package co.belvirex.app.search.utils.datasources.search

import co.belvirex.app.search.models.responses.searchanise.SearchaniseResponse
import co.belvirex.app.search.utils.apiservices.SearchaniseService
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableCallAdapter
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableDummyRequestAdapter
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableQueryGraphCallAdapter
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.extensions.asFullProductId
import co.belvirex.app.utils.helpers.RetrofitHelper
import co.belvirex.app.utils.helpers.runService
import co.belvirex.app.utils.strategyPatterns.CancellableRequestStrategy

import com.shopify.buy3.Storefront

/**
 * Search through Searchanise when its integration ("searchanise", with the API key as its key)
 * is on: Searchanise finds the products' ids, a page at a time, and the products are then fetched
 * from the Storefront.
 */
object SearchaniseDataSource : SearchDataSourceInterface {

    /**
     * Number of items asked for in each call, sent as the page size.
     */
    private const val productsPerPage = 6

    /** Where the next page starts. */
    private var startIndex = 0

    private val apiKey: String?
        get() = IntegrationsValues.getIntegrationIfEnabled(IntegrationsValues.SEARCHANISE)?.key

    override val isEnabled: Boolean
        get() = apiKey != null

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
        val key = apiKey ?: run {
            error?.invoke(IllegalStateException("Searchanise is off"))
            return CancellableDummyRequestAdapter()
        }
        // A new search starts from the first item; a next-page search keeps startIndex where the
        // last answer left it.
        if (!nextPage) startIndex = 0

        // The filter argument is null when sold-out products are shown, and the stock filter
        // string otherwise.
        val call = RetrofitHelper.createClient(IntegrationsValues.SEARCHANISE.url)
            .create(SearchaniseService::class.java)
            .getResults(key, searchTerm, startIndex, productsPerPage, if (displaySoldOut) null else "quantity:1|")

        // The returned request cancels the Searchanise call, then the Storefront call that follows it.
        return CancellableRequestStrategy().apply {
            call.runService({ response: SearchaniseResponse ->
                startIndex = response.startIndex + response.items.size
                // startIndex has just moved past this answer's items and is compared with the
                // total. Example: starting at 0 with 6 items gives 6, which is below 10 total, so
                // there is a next page; the next answer starts at 6 with 4 items and gives 10, so
                // paging ends.
                val hasNextPage = startIndex < response.totalItems
                // Items without a product id are dropped, so a page can yield fewer products than
                // items.
                val ids = response.items.mapNotNull { it.productId?.asFullProductId }
                this.cancellableRequest = CancellableQueryGraphCallAdapter(
                    ShopifyProductsDataSource.findProductsById(ids, { success(it, hasNextPage) }, { error?.invoke(it) })
                )
            }, error)
            // Until the answer arrives, cancelling the strategy cancels this call.
            this.cancellableRequest = CancellableCallAdapter(call)
        }
    }
}
