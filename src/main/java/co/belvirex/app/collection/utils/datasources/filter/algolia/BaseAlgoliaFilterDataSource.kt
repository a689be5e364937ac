/*
 * Queries an Algolia product index in two ways: it fetches facet values and turns them into filter
 * categories, and it runs paged, filtered product searches for a collection. Facet keys and
 * category labels come from the first enabled Algolia integration and are paired by position. A
 * product search returns only hit ids; the completion turns them into product ids and hands them
 * to ProductRepository, which loads the products. Paging is shared state: previousFilterQuery and
 * nextPageNumber decide which page the next query asks for, and lastPageResult, stored from each
 * response, decides canFetchMoreProducts.
 */
package co.belvirex.app.collection.utils.datasources.filter.algolia

import co.belvirex.app.collection.models.FilterQuery
import co.belvirex.app.collection.utils.datasources.filter.FilterDataSourceInterface
import co.belvirex.app.models.responses.AlgoliaFacetsResponse
import co.belvirex.app.models.responses.AlgoliaProductsSearchResponse
import co.belvirex.app.models.settings.Filter
import co.belvirex.app.models.settings.FilterCategory
import co.belvirex.app.models.settings.integrations.algolia.AlgoliaIntegration
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableAlgoliaRequestAdapter
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.extensions.orZero
import co.belvirex.app.utils.extensions.searchAsync
import co.belvirex.app.utils.extensions.transformIfNotBlank
import co.belvirex.app.utils.extensions.shopify.getAlgoliaFacetFilter
import co.belvirex.app.utils.helpers.RawIdHelper
import co.belvirex.app.utils.helpers.algolia.algoliaclient.AlgoliaClientHelper
import co.belvirex.app.utils.repositories.ProductRepository
import co.belvirex.app.utils.strategyPatterns.CancellableRequestStrategy

import com.algolia.search.saas.Index
import com.algolia.search.saas.Query
import com.google.gson.Gson
import com.shopify.buy3.Storefront

import org.json.JSONArray

private typealias facetCategory = String

private typealias filterCategoryName = String

abstract class BaseAlgoliaFilterDataSource : FilterDataSourceInterface {

    /**
     * The getter reads AlgoliaClientHelper on every access, so each fetch copies it once into a
     * local before checking for null.
     */
    private val productSearchIndex: Index?
        get() = AlgoliaClientHelper.newProductSearchIndex

    /**
     * Written only by handleFilteredProductsResponse, so it describes the most recent product page
     * received.
     */
    private var lastPageResult: AlgoliaProductsSearchResponse? = null

    protected val defaultFilterAmount: Int = 10

    protected var previousFilterQuery: FilterQuery? = null
    protected val tagsPrefix: String = "tags"

    /**
     * Stays null until the first product fetch, is reset to 0 when paging starts over, and becomes
     * page + 1 after each response.
     */
    protected var nextPageNumber: Int? = null

    /**
     * Returns null when no integration is enabled, and then the facet and label lists are both
     * empty, so no categories or facet pairs are produced.
     */
    protected open fun getIntegration() =
        BelvirexConfiguration.app?.settings?.getIntegrations(Gson())?.firstOrNull { it is AlgoliaIntegration && it.enabled } as? AlgoliaIntegration

    /**
     * Before any response both values fall back to zero, so this reports false.
     */
    override val canFetchMoreProducts: Boolean
        get() = (lastPageResult?.page.orZero()) < (lastPageResult?.numberOfPages.orZero())


    override fun fetchFilterCategories(
        collection: Storefront.Collection,
        success: ((List<FilterCategory>) -> Unit)?,
        failure: ((Throwable) -> Unit)?
    ): CancellableRequest? {

        val index = productSearchIndex

        return if (index != null) {
            val cancellableRequest = CancellableAlgoliaRequestAdapter(
                request = index.searchAsync(
                    query = buildFilterCategoriesQuery(collection),
                    clazz = AlgoliaFacetsResponse::class.java,
                    completion = { result ->
                        success?.invoke(getFilterCategories(result.facets))
                    },
                    failure = failure
                )
            )
            cancellableRequest
        } else {
            // Without an index, failure is called at once, before returning, and there is no
            // request to cancel.
            failure?.invoke(Exception("Failed to fetch filter categories: Index cannot be null"))
            null
        }

    }

    override fun fetchCollectionProducts(
        filterQuery: FilterQuery,
        fetchNextPage: Boolean,
        success: (List<Storefront.Product>) -> Unit,
        failure: ((Throwable) -> Unit)?
    ): CancellableRequest? {
        val index = productSearchIndex

        return if (index != null) {
            // Paging starts over when the query changes or when the caller does not ask for the
            // next page; otherwise the page stored by the last response is kept, so equal queries
            // with fetchNextPage true move forward one page per call.
            if (filterQuery != previousFilterQuery || fetchNextPage.not()) {
                nextPageNumber = 0
                previousFilterQuery = filterQuery
            }

            // The returned strategy first holds the Algolia search, and the completion replaces it
            // with the repository fetch, so its cancellableRequest always refers to the latest
            // stage started.
            val cancellableRequestStrategy = CancellableRequestStrategy()
            val cancellableRequest = CancellableAlgoliaRequestAdapter(
                request = index.searchAsync(
                    query = buildCollectionProductsQuery(filterQuery),
                    clazz = AlgoliaProductsSearchResponse::class.java,
                    completion = { result: AlgoliaProductsSearchResponse ->
                        // The Algolia hits only carry ids, the products themselves are loaded afterwards
                        val productIds = handleFilteredProductsResponse(result)
                        cancellableRequestStrategy.cancellableRequest =
                            ProductRepository.fetchProductsByIds(productIds, success, failure)
                    },
                    failure = failure
                )
            )
            cancellableRequestStrategy.apply {
                this.cancellableRequest = cancellableRequest
            }
        } else {
            failure?.invoke(Exception("Failed to fetch collection products: Index cannot be null"))
            null
        }
    }

    /**
     * The base filter ignores filterQuery and keeps products with positive inventory; the
     * categories query calls it with no argument.
     */
    open fun getCollectionFilters(filterQuery: FilterQuery? = null): String = "inventory_quantity > 0"

    protected open fun getFilterCategoriesQueryFacets(): List<String> = getFacets()

    /**
     * A category whose facet has no values in the response is left out of the result.
     */
    protected open fun getFilterCategories(facetFilters: Map<facetCategory, Map<String, Any>>): List<FilterCategory> {

        val filterCategories = mutableListOf<FilterCategory>()

        doForEachFilterCategoryAndFaceName { filterCategoryName, facetCategory ->
            val filterCategoryValues =
                getFilterCategoryValues(facetCategory, facetFilters, filterCategoryName, filterCategories)

            if (filterCategoryValues.isNotEmpty()) {
                filterCategories.add(
                    FilterCategory(
                        title = filterCategoryName,
                        filters = filterCategoryValues
                    )
                )
            }
        }
        return filterCategories
    }

    protected open fun getFilterCategoryValues(facetCategory: facetCategory, facetFilters: Map<facetCategory, Map<String, Any>>, filterCategoryName: String, filterCategories: List<FilterCategory>): List<Filter> {

        // Only the value names are used, sorted alphabetically, and each becomes a Filter whose
        // first and third arguments are that name and whose amount is defaultFilterAmount (10).
        return facetFilters[facetCategory]?.keys.orEmpty().sorted().map { filterValue ->

            Filter(
                filterValue,
                null,
                filterValue,
                defaultFilterAmount
            )
        }
    }

    /**
     * The first element is the collection's own facet filter, then one inner array per selected
     * category; Algolia ANDs the outer elements and ORs inside an inner array. For example, Red
     * and Blue chosen under a label mapped to "color" add ["color:Red","color:Blue"].
     */
    protected fun getFacetFilters(filterQuery: FilterQuery) = mutableListOf<Any?>(
        getAlgoliaFacetFilter(filterQuery.collection)
    ).apply {

        val facetFilterNameToFacetMap = getFilterCategoryNameToFacetMap()

        filterQuery.filterCategories.forEach { filterCategory ->
            val facetName = facetFilterNameToFacetMap[filterCategory.title].orEmpty()

            // Tag facets are not used for filtering
            if (filterCategory.filters.isEmpty().not() && facetName.startsWith(tagsPrefix).orFalse().not()) {
                add(getSelectedFilterOptions(filterCategory, facetName))
            }
        }
    }.let {
        // filterNotNull drops the collection filter when getAlgoliaFacetFilter returned null.
        JSONArray(it.filterNotNull())
    }

    protected open fun getSelectedFilterOptions(filterCategory: FilterCategory, facetName: String) = JSONArray(
        filterCategory.filters.map { filter ->
            "$facetName:${filter.title}"
        }
    )

    protected open fun getFacets() = getIntegration()?.filterOptions?.mapNotNull { it.key }.orEmpty()

    /**
     * Maps label to facet key; if two labels repeat, the later pair overwrites the earlier.
     */
    protected fun getFilterCategoryNameToFacetMap() = mutableMapOf<String, String>().apply {
        doForEachFilterCategoryAndFaceName { filterCategoryName, facetName ->
            set(filterCategoryName, facetName)
        }
    }

    private fun getFilterCategoryNames() = getIntegration()?.filterOptions?.mapNotNull { it.label }.orEmpty()

    // Pairs facets and category names by position until either list runs out
    private fun doForEachFilterCategoryAndFaceName(action: (filterCategoryName, facetCategory) -> Unit) {
        // Keys and labels are each filtered for nulls separately, so one missing key shifts the
        // labels paired with every later key; with 3 keys and 2 labels, action runs twice.
        var index = 0

        val facetNames = getFacets()
        val filterCategoryNames = getFilterCategoryNames()

        var facetName = facetNames.getOrNull(index)
        var filterCategoryName = filterCategoryNames.getOrNull(index)

        while (facetName != null && filterCategoryName != null) {
            action(filterCategoryName, facetName)
            index++
            facetName = facetNames.getOrNull(index)
            filterCategoryName = filterCategoryNames.getOrNull(index)
        }
    }

    /**
     * Requests 12 hits per page at nextPageNumber, which fetchCollectionProducts has already set
     * or reset, and passes the collection handle as the rule context.
     */
    protected open fun buildCollectionProductsQuery(filterQuery: FilterQuery): Query {

        return Query().apply {

            setFacetFilters(getFacetFilters(filterQuery))
            setFilters(getCollectionFilters(filterQuery))
            setHitsPerPage(12)
            setPage(nextPageNumber)
            setRuleContexts(filterQuery.collection?.handle)
        }
    }

    protected open fun buildFilterCategoriesQuery(collection: Storefront.Collection): Query = Query().apply {

            setFacets(*getFilterCategoriesQueryFacets().toTypedArray())

            val algoliaFacetFilterString = getAlgoliaFacetFilter(collection).orEmpty()

            // With the default filter and a blank facet string the blank part is dropped, leaving
            // "inventory_quantity > 0"; with both present they are joined by " AND ".
            val collectionFilter = getCollectionFilters().transformIfNotBlank {
                listOf(it.toString(), algoliaFacetFilterString)
                    .filter { part -> part.isNotBlank() }
                    .joinToString(" AND ")
            }

            // The array always holds exactly one entry, the facet string, even when that string is
            // empty.
            setFacetFilters(JSONArray().apply {
                put(algoliaFacetFilterString)
            })

            setFilters(collectionFilter.toString())

        }

    internal fun handleFilteredProductsResponse(response: AlgoliaProductsSearchResponse): List<String> {

        lastPageResult = response

        // A response for page 0 sets the next request to page 1; a missing page also counts as 0.
        nextPageNumber = response.page.orZero() + 1

        // Hits without an id are skipped, and the remaining raw ids go through
        // RawIdHelper.toProductId; a missing hits list gives an empty result.
        return response.hits?.mapNotNull { hit -> hit.id?.let { RawIdHelper.toProductId(it) } }.orEmpty()
    }

    /**
     * @return A Algolia facet filter for the given collection, or returns null if one is not found
     */
    protected open fun getAlgoliaFacetFilter(collection: Storefront.Collection?): String? = collection?.getAlgoliaFacetFilter()

}
