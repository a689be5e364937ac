/*
 * Pages through a collection's products in an Algolia sort order, then loads those products from
 * the Storefront. fetchSortedProducts picks the chosen option's index or the default product index
 * and searches one page with the collection's facet filter and extra filters. It stores the
 * response, which drives canFetchMoreProducts and the next page number, and passes the hits'
 * product ids to ProductRepository. The CancellableRequestStrategy it returns holds the Algolia
 * search first, then the product fetch. Paging state lives on the instance, so one instance serves
 * one listing at a time.
 */
package co.belvirex.app.utils.dataSources.sort.algolia

import co.belvirex.app.models.responses.AlgoliaProductsSearchResponse
import co.belvirex.app.models.sort.AlgoliaSortOption
import co.belvirex.app.models.sort.BaseSortOption
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableAlgoliaRequestAdapter
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import co.belvirex.app.utils.dataSources.sort.SortDataSourceInterface
import co.belvirex.app.utils.dataSources.sort.algolia.algoliainitializer.AlgoliaInitializerDataSource
import co.belvirex.app.utils.extensions.orZero
import co.belvirex.app.utils.extensions.searchAsync
import co.belvirex.app.utils.extensions.shopify.getAlgoliaFacetFilter
import co.belvirex.app.utils.helpers.RawIdHelper
import co.belvirex.app.utils.helpers.algolia.algoliaclient.AlgoliaClientHelper
import co.belvirex.app.utils.repositories.ProductRepository
import co.belvirex.app.utils.strategyPatterns.CancellableRequestStrategy
import com.algolia.search.saas.Query
import com.shopify.buy3.Storefront
import org.json.JSONArray

/**
 * A collection's products sorted by Algolia: each sort order of the settings' Algolia integration
 * is a replica index; the hits' products are then loaded from the Storefront.
 */
open class DefaultAlgoliaSortDataSource : SortDataSourceInterface {

    companion object {
        /** True when the settings enable Algolia. */
        fun isEnabled(): Boolean = AlgoliaInitializerDataSource.isAlgoliaEnabled()

        /**
         * This is the Algolia page size: with 14 matching products the pages are 0, 1 and 2, and
         * the last page holds 2 products.
         */
        private const val HITS_PER_PAGE = 6
    }

    /**
     * Holds the last search response. It is null before the first page and after resetSearch, and
     * canFetchMoreProducts reads null as more pages being available.
     */
    private var lastPageResult: AlgoliaProductsSearchResponse? = null
    /**
     * Holds the zero-based page the next search asks for. It is set from the page number in the
     * response rather than counted up locally.
     */
    private var nextPageNumber = 0

    /** True before the first page, then while pages follow the last one fetched. */
    override val canFetchMoreProducts: Boolean
        get() = lastPageResult?.let { it.page.orZero() + 1 < it.numberOfPages.orZero() } ?: true

    /**
     * Skips any option that lacks a label or an index name, and returns an empty list when no
     * Algolia integration is enabled.
     */
    override fun getSortOptions(): List<BaseSortOption> =
        AlgoliaInitializerDataSource.getIntegration()?.sortOptions.orEmpty().mapNotNull { option ->
            val label = option.label ?: return@mapNotNull null
            val indexName = option.indexName ?: return@mapNotNull null
            AlgoliaSortOption(label, indexName)
        }

    override fun fetchSortedProducts(
        collection: Storefront.Collection,
        fetchNextPage: Boolean,
        sortOption: BaseSortOption?,
        success: (List<Storefront.Product>) -> Unit,
        failure: (error: Throwable) -> Unit
    ): CancellableRequest? {
        // An option that is not an AlgoliaSortOption, or whose index cannot be obtained, falls
        // back to the default product search index; failure is reported only when that index is
        // null too.
        val index = (sortOption as? AlgoliaSortOption)?.let { AlgoliaClientHelper.getIndex(it.indexName) }
            ?: AlgoliaClientHelper.newProductSearchIndex
            ?: run {
                // failure is called at once, before any request exists, and null is returned in
                // place of a request.
                failure(Exception("Failed to fetch sorted products: Index cannot be null"))
                return null
            }
        // A fresh search clears the stored response and page number, so the query below starts at
        // page 0. For a next page, the number set by the last response is kept.
        if (!fetchNextPage) {
            resetSearch()
        }
        val query = Query().apply {
            // The facet filter array stays empty when the collection gives no filter, and then the
            // query has no facet restriction.
            setFacetFilters(JSONArray().apply { getCollectionFacetFilter(collection)?.let { put(it) } })
            getCollectionFilters()?.let { filters = it }
            hitsPerPage = HITS_PER_PAGE
            // For example, after the response for page 1, nextPageNumber is 2, so the next call
            // with fetchNextPage asks for the third page.
            page = nextPageNumber
        }
        // In the completion, the strategy's inner request is replaced by the product fetch, so the
        // handle returned below refers to the product load once the hits arrive. Hits with no id,
        // or whose id RawIdHelper cannot convert, are dropped.
        val request = CancellableRequestStrategy()
        request.cancellableRequest = CancellableAlgoliaRequestAdapter(
            index.searchAsync(
                query = query,
                clazz = AlgoliaProductsSearchResponse::class.java,
                completion = { response ->
                    lastPageResult = response
                    nextPageNumber = response.page.orZero() + 1
                    val productIds = response.hits?.mapNotNull { hit -> hit.id?.let { RawIdHelper.toProductId(it) } }.orEmpty()
                    request.cancellableRequest = ProductRepository.fetchProductsByIds(productIds, success, failure)
                },
                failure = failure
            )
        )
        // The request is returned before any result arrives. success and failure are called later,
        // from the search or from the product fetch.
        return request
    }

    /**
     * The stored position is not tied to a collection or sort option, so a next-page fetch for a
     * different one would continue from this page number unless this is called first.
     */
    override fun resetSearch() {
        lastPageResult = null
        nextPageNumber = 0
    }

    /** The facet filter that keeps the collection's products. */
    protected open fun getCollectionFacetFilter(collection: Storefront.Collection): String? =
        collection.getAlgoliaFacetFilter()

    /** The filters every page is searched with; none by default. */
    protected open fun getCollectionFilters(): String? = null
}
