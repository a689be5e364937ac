/*
 * Provides Algolia-backed collection filtering for stores that have an enabled Algolia integration
 * and are identified as Culture Kings. Every query it builds keeps only online items that are in
 * stock, forced sold out or flagged to stay in the collection. Both fetch paths build a query and
 * then either search the helper's cached custom index at once or ask the helper to resolve the
 * index first and run the search from its callback. A CancellableRequestStrategy is returned so
 * the caller can cancel whichever request it currently holds. Inherited paging state is reset when
 * the filter query changes or a fresh first page is requested.
 */
package co.belvirex.app.collection.utils.datasources.filter.algolia

import co.belvirex.app.collection.models.FilterQuery
import co.belvirex.app.models.responses.AlgoliaFacetsResponse
import co.belvirex.app.models.responses.AlgoliaProductsSearchResponse
import co.belvirex.app.models.settings.FilterCategory
import co.belvirex.app.models.settings.integrations.algolia.AlgoliaIntegration
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableAlgoliaRequestAdapter
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.extensions.searchAsync
import co.belvirex.app.utils.helpers.algolia.CultureKingsAlgoliaHelper
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepositoryInterface
import co.belvirex.app.utils.strategyPatterns.CancellableRequestStrategy

import com.algolia.search.saas.Index
import com.algolia.search.saas.Query
import com.google.gson.Gson
import com.shopify.buy3.Storefront

import org.json.JSONArray

/**
 * Algolia filter logic that also keeps Stay in Collection items
 */
class CultureKingsAlgoliaFilterDataSource(
    private val cultureKingsAlgoliaHelper: CultureKingsAlgoliaHelper = CultureKingsAlgoliaHelper()
) : BaseAlgoliaFilterDataSource() {

    companion object {

        /**
         * Returns whether or not Algolia integration should be used for this client
         *
         * @param shopifyStoreRepository repository used to check whether the store is Culture Kings
         * @return `true` if Algolia integration is enabled
         */
        fun isEnabled(
            shopifyStoreRepository: ShopifyStoreRepositoryInterface = ShopifyStoreRepository
        ): Boolean {
            // The safe cast turns "no enabled AlgoliaIntegration found" or a missing app or
            // settings into null rather than throwing.
            val algoliaIntegration = BelvirexConfiguration.app?.settings?.getIntegrations(Gson())
                ?.firstOrNull { it is AlgoliaIntegration && it.enabled } as? AlgoliaIntegration
            // orFalse maps that null to false, so both an enabled integration and a Culture Kings
            // store are required.
            return algoliaIntegration?.enabled.orFalse()
                && shopifyStoreRepository.isCultureKings()
        }
    }

    /**
     * The instance check delegates to the companion with its default ShopifyStoreRepository.
     */
    override fun isEnabled() = Companion.isEnabled()

    /**
     * No collection facet filter is returned here because both query builders add the
     * collectionHandles facet themselves.
     */
    override fun getAlgoliaFacetFilter(collection: Storefront.Collection?) = ""

    /**
     * The filterQuery argument is ignored, so categories and products are narrowed by the same
     * availability rule.
     */
    override fun getCollectionFilters(filterQuery: FilterQuery?) =
        "(inStock:true OR isForcedSoldOut:1 OR isStayInCollection:1) AND isOnline:true"

    override fun fetchFilterCategories(
        collection: Storefront.Collection,
        success: ((List<FilterCategory>) -> Unit)?,
        failure: ((Throwable) -> Unit)?
    ): CancellableRequest {
        val query = buildFilterCategoriesQuery(collection)
        val customIndex = cultureKingsAlgoliaHelper.customIndex
        // This is created before the index lookup so that the asynchronous index callback can
        // store the later search request in it.
        val mutableRequest = CancellableRequestStrategy()

        // Without a cached index, resolve it first and attach the search to the same request
        val request = customIndex?.let { index ->
            fetchIndexedFilterCategories(index, query, success, failure)
        } ?: run {
            cultureKingsAlgoliaHelper.getCustomIndex(
                collection,
                { index ->
                    mutableRequest.cancellableRequest = fetchIndexedFilterCategories(index, query, success, failure)
                },
                fetchFilterCategoriesFailure(collection, mutableRequest, query, success, failure)
            )
        }
        // With a cached index this holds the search itself; otherwise it holds the index lookup,
        // which the success callback replaces with the search.
        mutableRequest.cancellableRequest = request
        return mutableRequest
    }

    override fun buildFilterCategoriesQuery(collection: Storefront.Collection): Query {
        val algoliaCollectionQuery = Query()

        // The base class's facet names are spread into the vararg so Algolia returns counts for
        // each of them.
        algoliaCollectionQuery.setFacets(*getFilterCategoriesQueryFacets().toTypedArray())
        algoliaCollectionQuery.setFacetFilters(
            JSONArray().apply {
                // Only the collection handle is applied, with no user selections, so the
                // categories describe the whole collection.
                put("collectionHandles:" + collection.handle)
            }
        )
        algoliaCollectionQuery.filters = getCollectionFilters(null)

        return algoliaCollectionQuery
    }

    override fun fetchCollectionProducts(
        filterQuery: FilterQuery,
        fetchNextPage: Boolean,
        success: (List<Storefront.Product>) -> Unit,
        failure: ((Throwable) -> Unit)?
    ): CancellableRequest {
        // Paging restarts at 0 when the query differs from the last one or when the first page is
        // asked for. The same query with fetchNextPage set to true keeps the current
        // nextPageNumber.
        if (filterQuery != previousFilterQuery || !fetchNextPage) {
            nextPageNumber = 0
            previousFilterQuery = filterQuery
        }
        val query = buildCollectionProductsQuery(filterQuery)
        val customIndex = cultureKingsAlgoliaHelper.customIndex
        val mutableRequest = CancellableRequestStrategy()

        // The mutableRequest is passed down so the products callback can work with the same
        // cancellable handle.
        val request = customIndex?.let { index ->
            fetchIndexedCollectionProducts(index, query, mutableRequest, success, failure)
        } ?: run {
            cultureKingsAlgoliaHelper.getCustomIndex(
                filterQuery.collection,
                { index -> fetchIndexedCollectionProducts(index, query, mutableRequest, success, failure) },
                fetchCollectionProductsFailure(filterQuery, query, mutableRequest, success, failure)
            )
        }
        mutableRequest.cancellableRequest = request
        return mutableRequest
    }

    override fun buildCollectionProductsQuery(filterQuery: FilterQuery): Query {
        val algoliaCollectionQuery = Query()
        val facetFilters = getFacetFilters(filterQuery)

        // Top-level facetFilters entries are combined with AND, so the user's facet selections are
        // limited to this collection.
        facetFilters.put("collectionHandles:" + filterQuery.collection?.handle)
        algoliaCollectionQuery.setFacetFilters(facetFilters)
        algoliaCollectionQuery.filters = getCollectionFilters(filterQuery)
        // Pages are zero-based with 12 hits each, so nextPageNumber 2 asks for hits 24 to 35.
        algoliaCollectionQuery.hitsPerPage = 12
        algoliaCollectionQuery.page = nextPageNumber
        // The same tag feeds both analytics and rule contexts. For example, the handle "shoes"
        // gives "collection-shoes".
        val collectionTag = "collection-${filterQuery.collection?.handle}"
        algoliaCollectionQuery.setAnalyticsTags(collectionTag)
        algoliaCollectionQuery.setRuleContexts(collectionTag)

        return algoliaCollectionQuery
    }

    /**
     * Wraps the Algolia async search in a CancellableRequest and turns the returned facets into
     * filter categories before calling success.
     */
    private fun fetchIndexedFilterCategories(
        index: Index,
        query: Query,
        success: ((List<FilterCategory>) -> Unit)?,
        failure: ((Throwable) -> Unit)?,
    ) = CancellableAlgoliaRequestAdapter(
        index.searchAsync(
            query,
            AlgoliaFacetsResponse::class.java,
            { response -> success?.invoke(getFilterCategories(response.facets)) },
            failure
        )
    )

    /**
     * Response handling is delegated to the base collectionProductsCallback, and the result is
     * wrapped so it can be cancelled.
     */
    private fun fetchIndexedCollectionProducts(
        index: Index,
        query: Query,
        mutableRequest: CancellableRequestStrategy,
        success: (List<Storefront.Product>) -> Unit,
        failure: ((Throwable) -> Unit)?,
    ) = CancellableAlgoliaRequestAdapter(
        index.searchAsync(
            query,
            AlgoliaProductsSearchResponse::class.java,
            collectionProductsCallback(this, mutableRequest, success, failure),
            failure
        )
    )
}
