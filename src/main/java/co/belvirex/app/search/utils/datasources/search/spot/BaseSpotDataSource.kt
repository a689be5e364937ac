package co.belvirex.app.search.utils.datasources.search.spot

import co.belvirex.app.models.settings.integrations.search.SpotIntegration
import co.belvirex.app.search.models.requests.SpotSearchAttributesRequest
import co.belvirex.app.search.models.requests.SpotSearchRequest
import co.belvirex.app.search.models.responses.spot.SpotSearchResponse
import co.belvirex.app.search.utils.apiservices.SpotService
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableCallAdapter
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableQueryGraphCallAdapter
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.extensions.asFullProductId
import co.belvirex.app.utils.helpers.RetrofitHelper
import co.belvirex.app.utils.helpers.runService
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import co.belvirex.app.utils.strategyPatterns.CancellableRequestStrategy

import com.google.gson.Gson
import com.shopify.buy3.Storefront

/**
 * A base class for searching products through the Spot API.
 * Builds the request body and fetches the found products from Shopify.
 */
abstract class BaseSpotDataSource {

    /**
     * Page size sent with every Spot request; the page number is kept between calls so that "next
     * page" requests can continue from the last one.
     */
    private val pageSize: Int = 12
    private var pageNumber: Int = 1

    /**
     * Retrieves the enabled Spot integration from the app settings,
     * with a built-in fallback for one store.
     */
    protected fun getIntegration(): SpotIntegration? {
        // Only the first enabled SpotIntegration counts. When none is configured, a built-in
        // integration is used for the store flagged here, and every other store gets null.
        return (BelvirexConfiguration.app?.settings?.getIntegrations(Gson())
            ?.firstOrNull { it is SpotIntegration && it.enabled } as? SpotIntegration)
            ?: if (ShopifyStoreRepository.isCharlotteRusse()) SpotIntegration(
                "https://spot-cluster-ca-0.moddapps.com",
                "https://storefront-demo.example"
            ).apply {
                // The built-in integration is marked enabled so that it behaves like one read from
                // the settings.
                enabled = true
                name = "spot"
            } else null
    }

    /**
     * Build query to exclude sold out products.
     */
    protected fun buildBaseQuery(displaySoldOut: Boolean): List<Map<String, Any>> {
        val query = mutableListOf<Map<String, Any>>()

        // Sold-out products are filtered out only when they should not be shown. When they are
        // shown, no availability condition is sent at all.
        if (!displaySoldOut) {
            query.add(mapOf("available" to true))
        }

        // The language tag is always added, so the query is never empty even when sold-out
        // products are displayed.
        query.add(mapOf("tag" to "language_en"))
        return query
    }

    /**
     * Performs search request to Spot API using retrofit.
     * On success - will fetch products by id.
     */
    protected fun performSearch(
        query: List<Map<String, Any>>,
        nextPage: Boolean,
        searchTerm: String? = null,
        success: (List<Storefront.Product>, Boolean) -> Unit,
        error: ((Throwable) -> Unit)?
    ): CancellableRequest? {
        // With no integration or no endpoint, the error callback runs and null is returned, so no
        // request is made.
        val endpoint = getIntegration()?.endpoint ?: run {
            error?.invoke(Exception("Failed to search products: endpoint cannot be empty"))
            return null
        }
        val domain = getIntegration()?.domain ?: run {
            error?.invoke(Exception("Failed to search products: domain cannot be empty"))
            return null
        }

        // Building the body moves pageNumber forward, or resets it, before the call is sent.
        val requestBody = buildRequestBody(query, nextPage, searchTerm)
        val call = RetrofitHelper.createClient(endpoint)
            .create(SpotService::class.java)
            .searchProducts(domain, requestBody)

        // use cancellable request to cancel the search request if needed
        return CancellableRequestStrategy().apply {
            // Spot returns only product ids. Ids that are null or cannot be converted are dropped,
            // and the full products are then loaded from Shopify.
            call.runService({ response: SpotSearchResponse ->
                val ids = response.products.mapNotNull {
                    it.id?.asFullProductId
                }
                // Once the Spot call succeeds, cancelling the returned request cancels the Shopify
                // product query instead of the finished HTTP call.
                fetchProductsById(ids, success, error)
                    .let { this.cancellableRequest = it }
            }, error)

            // Until the Spot response arrives, cancelling the returned request cancels the HTTP
            // call itself.
            this.cancellableRequest = CancellableCallAdapter(call)
        }
    }

    /**
     * Build attribute for Spot request body.
     * @param nextPage - advances to the next page instead of starting from the first one.
     */
    private fun buildAttributes(
        nextPage: Boolean,
        searchTerm: String? = null,
    ): SpotSearchAttributesRequest {
        // nextPage moves on from the last page used, and anything else starts again from page 1.
        // For example, three calls with nextPage = false, true, true request pages 1, 2 and 3.
        pageNumber = if (nextPage) pageNumber + 1 else 1
        return SpotSearchAttributesRequest(searchTerm, pageNumber, pageSize)
    }

    /**
     * Build request body for Spot request.
     */
    private fun buildRequestBody(
        query: List<Map<String, Any>>,
        nextPage: Boolean,
        searchTerm: String?,
    ): SpotSearchRequest {
        val attributes = buildAttributes(
            nextPage = nextPage,
            searchTerm = searchTerm,
        )

        return SpotSearchRequest(query, attributes)
    }

    /**
     * Fetches the found products by id and passes them to success.
     */
    private fun fetchProductsById(
        ids: List<String>,
        success: (List<Storefront.Product>, Boolean) -> Unit,
        error: ((Throwable) -> Unit)?
    ): CancellableRequest {
        val query = ShopifyProductsDataSource.findProductsById(
            ids,
            { products -> success(products, products.isNotEmpty()) },
            { error?.invoke(it) }
        )

        return CancellableQueryGraphCallAdapter(query)
    }
}
