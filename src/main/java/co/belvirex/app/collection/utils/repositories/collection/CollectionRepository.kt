/*
 * Acts as the single entry point for collection lookups and collection product paging. init must
 * run first, because it picks the sort data source: the first enabled Algolia source, or Shopify
 * otherwise. It also initializes FilterRepository and resets the paging state. A product request
 * goes to FilterRepository when the filter query has filters, and to the sort data source
 * otherwise. Both paths update one shared last-page flag, which canFetchMore exposes.
 */
package co.belvirex.app.collection.utils.repositories.collection

import co.belvirex.app.collection.models.FilterQuery
import co.belvirex.app.collection.utils.datasources.sort.ShopifySortDataSource
import co.belvirex.app.collection.utils.repositories.filter.FilterRepository
import co.belvirex.app.models.sort.BaseSortOption
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import co.belvirex.app.utils.dataSources.shopify.collections.ShopifyCollectionsDataSource
import co.belvirex.app.utils.dataSources.sort.SortDataSourceInterface
import co.belvirex.app.utils.dataSources.sort.algolia.CultureKingsAlgoliaSortDataSource
import co.belvirex.app.utils.dataSources.sort.algolia.DefaultAlgoliaSortDataSource
import com.shopify.buy3.GraphError
import com.shopify.buy3.Storefront

internal object CollectionRepository : CollectionRepositoryInterface {
    
    /**
     * This flag is set by whichever fetch path completed last and is cleared only by
     * resetRequests.
     */
    private var hasReachedLastPage: Boolean = false
    /**
     * It is assigned in init, so calling getSortOptions, resetRequests or a sorted fetch before
     * init throws UninitializedPropertyAccessException.
     */
    private lateinit var sortDataSource: SortDataSourceInterface
    
    override val canFetchMore: Boolean
        get() = !hasReachedLastPage
    
    /**
     * The data source must be assigned before resetRequests, because resetRequests calls
     * resetSearch on it.
     */
    override fun init() {
        sortDataSource = getEnabledDataSource()
        FilterRepository.init()
        resetRequests()
    }
    
    override fun getSortOptions(): List<BaseSortOption> {
        return sortDataSource.getSortOptions()
    }
    
    /**
     * Fetches a collection by ID from Shopify
     */
    override fun fetchCollectionById(
        collectionId: String,
        success: (collection: Storefront.Collection) -> Unit,
        failure: (error: Throwable) -> Unit
    ) {
        ShopifyCollectionsDataSource.findCollectionById(
            collectionId = collectionId,
            success = success,
            failure = failure
        )
    }

    override fun fetchCollectionByHandle(
        collectionHandle: String,
        success: (collection: Storefront.Collection) -> Unit,
        failure: (error: GraphError) -> Unit
    ) {
        ShopifyCollectionsDataSource.findCollectionByHandle(
            collectionHandle = collectionHandle,
            success = success,
            failure = failure
        )
    }
    
    /**
     * Fetches collection products, using the filter repository when filters are set and the sort data source otherwise.
     */
    override fun fetchCollectionProducts(
        collection: Storefront.Collection,
        sortOption: BaseSortOption?,
        filterQuery: FilterQuery?,
        fetchNextPage: Boolean,
        success: (products: List<Storefront.Product>) -> Unit,
        error: (error: Throwable) -> Unit,
    ): CancellableRequest? {
        
        // If we have filters, always use filter repository
        return if (filterQuery != null && filterQuery.hasFilters) {
            // A non-null query without filters falls through to the sorted path, just like a null
            // query.
            fetchFilteredProducts(
                filterQuery = filterQuery,
                fetchNextPage = fetchNextPage,
                success = success,
                error = error
            )
        } else {
            fetchSortedProducts(
                collection = collection,
                sortOption = sortOption,
                fetchNextPage = fetchNextPage,
                success = success,
                failure = error,
            )
        }
    }
    
    /**
     * This resets only the sort source's paging. It does not reset FilterRepository's state.
     */
    override fun resetRequests() {
        hasReachedLastPage = false
        sortDataSource.resetSearch()
    }
    
    private fun fetchFilteredProducts(
        filterQuery: FilterQuery,
        fetchNextPage: Boolean,
        success: (products: List<Storefront.Product>) -> Unit,
        error: (error: Throwable) -> Unit
    ): CancellableRequest? {
        // On this path, an empty page marks the end of results. A non-empty page, even a short
        // one, leaves paging open.
        return FilterRepository.getCollectionProducts(
            filterQuery = filterQuery,
            fetchNextPage = fetchNextPage,
            success = { products ->
                hasReachedLastPage = products.isEmpty()
                success(products)
            },
            error = error,
        )
    }
    
    private fun fetchSortedProducts(
        collection: Storefront.Collection,
        sortOption: BaseSortOption?,
        fetchNextPage: Boolean,
        success: (products: List<Storefront.Product>) -> Unit,
        failure: (error: Throwable) -> Unit
    ): CancellableRequest? {
        // On this path, the end of results is decided by the data source's own
        // canFetchMoreProducts. It is read after the page has been stored, so for Shopify a blank
        // cursor ends paging.
        return sortDataSource.fetchSortedProducts(
            collection = collection,
            fetchNextPage = fetchNextPage,
            sortOption = sortOption,
            success = { products ->
                hasReachedLastPage = !sortDataSource.canFetchMoreProducts
                success(products)
            },
            failure = failure,
        )
    }
    
    /**
     * The order sets priority: CultureKings Algolia wins when both Algolia sources report enabled.
     * The two Algolia sources are new instances on each init, while Shopify is a shared singleton.
     */
    private fun getEnabledDataSource(): SortDataSourceInterface {
        return when {
            CultureKingsAlgoliaSortDataSource.isEnabled() -> CultureKingsAlgoliaSortDataSource()
            DefaultAlgoliaSortDataSource.isEnabled() -> DefaultAlgoliaSortDataSource()
            else -> ShopifySortDataSource
        }
    }
}
