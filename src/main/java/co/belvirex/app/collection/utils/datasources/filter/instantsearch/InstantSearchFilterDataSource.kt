/*
 * Serves filter categories and filtered collection products from the instant search integration
 * found in the app settings. Both public fetch paths first make sure a cache key has been
 * requested once, through fetchInitialInfo, and then run a deferred action that issues the
 * Retrofit call and records it in the CancellableRequestStrategy returned to the caller. State is
 * shared across all calls on this singleton: the cache key, its fetched flag, the current page
 * number and whether more results exist. A logout event clears the cache key state. Facet
 * responses become FilterCategory lists, and selected filters are turned back into a narrow string
 * for product queries.
 */
package co.belvirex.app.collection.utils.datasources.filter.instantsearch

import androidx.lifecycle.Observer
import co.belvirex.app.collection.models.FilterQuery
import co.belvirex.app.collection.models.responses.InstantSearchFilterCategoryResponse
import co.belvirex.app.collection.utils.datasources.filter.FilterDataSourceInterface
import co.belvirex.app.collection.utils.services.InstantSearchService
import co.belvirex.app.models.settings.Filter
import co.belvirex.app.models.settings.FilterCategory
import co.belvirex.app.models.settings.integrations.search.InstantSearchIntegration
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableCallAdapter
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.helpers.RawIdHelper
import co.belvirex.app.utils.helpers.RetrofitHelper
import co.belvirex.app.utils.helpers.runService
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import co.belvirex.app.utils.strategyPatterns.CancellableRequestStrategy
import com.google.gson.Gson
import com.shopify.buy3.Storefront
import java.net.URLEncoder
import retrofit2.Call

object InstantSearchFilterDataSource : FilterDataSourceInterface {
    /**
     * Categories with this title are dropped, ignoring case, by filtersCategoriesCustomizations
     * for one particular store.
     */
    const val SIZING_FILTER_TITLE = "sizing"

    /**
     * Passed to every category and product request. It stays null until the initial info call
     * succeeds, and it is null again after resetData.
     */
    private var cacheKey: Int? = null
    /**
     * Set on both success and failure of the initial info call, so that call is attempted only
     * once until resetData clears the flag.
     */
    private var alreadyFetchedCacheKey = false
    /**
     * One-based page index sent with product requests, moved by updatePageNum before each request.
     */
    private var pageNum = 1
    /**
     * When non-null, formatFilterTitle strips the first prefix in this list that matches the start
     * of a filter title.
     */
    private var tagPrefixesToAvoid: List<String>? = null
    /**
     * Read once when the object is initialized, so a later change to the configured integration
     * does not update it.
     */
    private val storeId = getIntegration()?.storeId
    /**
     * Copied from the last product response's hasMoreResults flag.
     */
    private var canFetchMoreResults = false

    init {
        // The observer is never removed because the object lives as long as the process. Each
        // logout makes the next fetch request the initial info again.
        PreferencesHelper.logoutEvent.observeForever(Observer {
            resetData()
        })
    }

    override val canFetchMoreProducts: Boolean
        get() = canFetchMoreResults

    /**
     * Returns null when the app or its settings are missing, or when no enabled
     * InstantSearchIntegration exists. The first enabled match is used.
     */
    fun getIntegration(): InstantSearchIntegration? =
        BelvirexConfiguration.app?.settings?.getIntegrations(Gson())
            ?.firstOrNull { it is InstantSearchIntegration && it.enabled } as? InstantSearchIntegration

    /**
     * Requires the key, the storeId captured at initialization and the domain to be present. A
     * missing integration yields false through orFalse.
     */
    override fun isEnabled(): Boolean {
        return getIntegration()?.run {
            enabled && getIntegration()?.key != null && storeId != null && domain != null
        }.orFalse()
    }

    private fun getBaseCategoriesUrl(): String? {
        return getIntegration()?.run {
            baseUrl
        }
    }

    override fun fetchFilterCategories(
        collection: Storefront.Collection,
        success: ((filtersCategories: List<FilterCategory>) -> Unit)?,
        error: ((error: Throwable) -> Unit)?
    ): CancellableRequest? {
        return getFilterCategoriesWithFacets(collection, success = success, error = error)
    }

    override fun fetchCollectionProducts(
        filterQuery: FilterQuery,
        nextPage: Boolean,
        success: (products: List<Storefront.Product>) -> Unit,
        error: ((error: Throwable) -> Unit)?
    ): CancellableRequest? {
        // Without a base URL, the error callback fires and no request or strategy is returned.
        val baseUrl = getBaseCategoriesUrl() ?: run {
            error?.invoke(Exception("Failed to get collection products: baseUrl cannot be null"))
            return null
        }
        val cancellableRequestStrategy = CancellableRequestStrategy()
        val action = buildActionFetchProducts(
            baseUrl,
            filterQuery,
            nextPage,
            cancellableRequestStrategy,
            success,
            error
        )
        // The initial info (cache key) is fetched once before the first request
        if (cacheKey == null && !alreadyFetchedCacheKey) {
            // The strategy first wraps the initial info call. Once the action runs, it replaces
            // that wrapper with its own call. The action runs on both success and failure of the
            // initial call, so products are still fetched with a null cache key if that call
            // failed.
            cancellableRequestStrategy.cancellableRequest = CancellableRequestStrategy(
                fetchInitialInfo(
                    { action() },
                    { action() }
                )
            )
        } else {
            action()
        }
        return cancellableRequestStrategy
    }

    fun getFilterCategoriesWithFacets(
        collection: Storefront.Collection,
        facetsRequired: Int = 1,
        success: ((filtersCategories: List<FilterCategory>) -> Unit)?,
        error: ((error: Throwable) -> Unit)?
    ): CancellableRequest? {
        val baseUrl = getBaseCategoriesUrl() ?: run {
            error?.invoke(Exception("Failed to get filter categories: baseUrl cannot be null"))
            return null
        }
        val cancellableRequestStrategy = CancellableRequestStrategy()
        val action = buildActionFetchCategories(
            baseUrl,
            collection,
            cancellableRequestStrategy,
            facetsRequired,
            success,
            error
        )
        // Uses the same one-time gate as product fetching. Whichever request runs first triggers
        // the initial info call.
        if (cacheKey == null && !alreadyFetchedCacheKey) {
            cancellableRequestStrategy.cancellableRequest = CancellableRequestStrategy(
                fetchInitialInfo(
                    { action() },
                    { action() }
                )
            )
        } else {
            action()
        }
        return cancellableRequestStrategy
    }

    /**
     * Fetches the cache key from the fixed instant search host, using the stored store id and
     * integration key. A missing store id or key is sent as an empty string. It then calls success
     * or error so the caller's action can run either way.
     */
    private fun fetchInitialInfo(
        success: () -> Unit,
        error: (error: Throwable?) -> Unit
    ): CancellableRequest {
        return RetrofitHelper
            .createClient(IntegrationsValues.INSTANT_SEARCH.url)
            .create(InstantSearchService::class.java)
            .getInitialInfo(
                "instantsearchplus.myshopify.com",
                storeId ?: "",
                getIntegration()?.key ?: "",
                "json"
            ).apply {
                // Both branches mark the key as fetched before continuing, so repeated fetches do
                // not request it again.
                runService(
                    success = { response ->
                        cacheKey = response.cacheKey
                        alreadyFetchedCacheKey = true
                        success()
                    },
                    failure = {
                        alreadyFetchedCacheKey = true
                        error(it)
                    }
                )
            }.let {
                CancellableCallAdapter(it)
            }
    }

    private fun buildActionFetchCategories(
        baseUrl: String,
        collection: Storefront.Collection,
        cancellableRequestStrategy: CancellableRequestStrategy?,
        facetsRequired: Int = 1,
        success: ((filtersCategories: List<FilterCategory>) -> Unit)?,
        error: ((error: Throwable) -> Unit)?
    ): () -> Call<InstantSearchFilterCategoryResponse> {
        // Returns a function so the request can wait until the initial info call finishes. Each
        // call of the function builds a new client and a new request.
        return fun(): Call<InstantSearchFilterCategoryResponse> {
            return RetrofitHelper.createClient(baseUrl)
                .create(InstantSearchService::class.java)
                .getFilterCategories(
                    facets = facetsRequired,
                    apiKey = getIntegration()?.key ?: "",
                    collectionHandle = URLEncoder.encode("/collections/${collection.handle}", "utf-8"),
                    storeId = storeId,
                    collectionId = RawIdHelper.rawId(collection),
                    cacheKey = cacheKey
                ).apply {
                    // Registered before the call runs, so cancelling the strategy reaches the
                    // request that is in progress.
                    cancellableRequestStrategy?.cancellableRequest = CancellableCallAdapter(this)
                    runService(
                        success = { response ->
                            if (response.facetsCompleted == true) {
                                success?.invoke(response.facets.facetsToFilters())
                            } else if (facetsRequired == 2) {
                                error?.invoke(Exception("Failed to fetch filter categories"))
                            } else {
                                // Facets were not complete yet, ask again requiring them
                                cancellableRequestStrategy?.cancellableRequest =
                                    getFilterCategoriesWithFacets(
                                        collection = collection,
                                        facetsRequired = 2,
                                        success = success,
                                        error = error
                                    )
                            }
                        },
                        failure = { error?.invoke(it) }
                    )
                }
        }
    }

    private fun buildActionFetchProducts(
        baseUrl: String,
        filterQuery: FilterQuery,
        nextPage: Boolean,
        cancellableRequestStrategy: CancellableRequestStrategy,
        success: (products: List<Storefront.Product>) -> Unit,
        error: ((error: Throwable) -> Unit)?
    ): () -> Unit {
        return {
            // For example, three calls with nextPage true, true, false send pages 2, 3 and then 1.
            updatePageNum(nextPage)
            RetrofitHelper.createClient(baseUrl)
                .create(InstantSearchService::class.java)
                .getFilteredProducts(
                    storeId,
                    getIntegration()?.key ?: "",
                    buildNarrow(filterQuery),
                    pageNum,
                    cacheKey
                ).apply {
                    cancellableRequestStrategy.cancellableRequest = CancellableCallAdapter(this)
                    runService(
                        success = { response ->
                            canFetchMoreResults = response.hasMoreResults
                            success(response.products)
                        },
                        failure = { error?.invoke(it) }
                    )
                }
        }
    }

    /**
     * Each section yields one category. A String element sets the category name, and the last such
     * element wins. Each list element contributes one filter per entry that has at least two
     * items, using the first item as the tag. For example, ["Color", [["Red", 5], ["Blue", 3]]]
     * becomes a "Color" category with Red and Blue. A null receiver gives an empty list, and a
     * null section adds a category with an empty title and no filters.
     */
    fun List<List<Any?>?>?.facetsToFilters(): List<FilterCategory> {
        return mutableListOf<FilterCategory>().also {
            this?.forEach { section ->
                val title = mutableListOf<Filter>()
                // Starts empty, so a section without a String element produces a category titled
                // "".
                var filterName: String? = ""

                section?.forEach { subSection ->
                    if (subSection is String) {
                        filterName = subSection
                    } else if (subSection is List<*>) {
                        subSection.forEach { filterInfo ->
                            if (filterInfo is List<*> && filterInfo.size >= 2) {
                                (filterInfo.firstOrNull() as? String).orEmpty().let { filterTitle ->
                                    title.add(
                                        Filter(
                                            title = filterTitle.formatFilterTitle(),
                                            logoUrl = "",
                                            tag = filterTitle
                                        )
                                    )
                                }
                            }
                        }
                    }
                }

                it.add(
                    FilterCategory(
                        title = filterName.orEmpty(),
                        filters = title
                    )
                )
            }
        }.apply {
            // Runs after all sections have been converted, so removal sees the complete list.
            filtersCategoriesCustomizations(this)
        }
    }

    private fun filtersCategoriesCustomizations(filtersCategories: MutableList<FilterCategory>) {
        if (ShopifyStoreRepository.isPetalAndPup()) {
            filtersCategories.removeAll { it.title.equals(SIZING_FILTER_TITLE, ignoreCase = true) }
        }
    }

    /**
     * Matching ignores case. The matched prefix length is removed and leading whitespace is
     * trimmed, so a prefix "size:" turns "Size: M" into "M".
     */
    private fun String.formatFilterTitle(): String {
        tagPrefixesToAvoid?.forEach { tagPrefix ->
            if (startsWith(tagPrefix, ignoreCase = true)) {
                return removeRange(0, tagPrefix.length).trimStart()
            }
        }
        return this
    }

    /**
     * Each selected filter becomes a ["title","tag"] pair, and the pairs are joined with ", ". For
     * example, category Color with tags red and blue gives [["Color","red"], ["Color","blue"]]. No
     * selected categories gives "", while categories that have no filters give "[]".
     */
    fun buildNarrow(query: FilterQuery): String {
        query.filterCategories
            .takeIf { it.isNotEmpty() }
            ?.let { mutableListOf<String>() }
            ?.also { narrowList ->
                val quotes = "\""
                val comma = ","
                query.filterCategories.forEach { filterCategory ->
                    val title = filterCategory.title
                    filterCategory.filters.forEach {
                        narrowList.add("[${quotes}$title${quotes}$comma${quotes}${it.tag}${quotes}]")
                    }
                }
            }?.let { narrow ->
                return "[${narrow.joinToString()}]"
            }
        return ""
    }

    fun updatePageNum(nextPage: Boolean) {
        pageNum = if (nextPage) pageNum + 1 else 1
    }

    fun resetData() {
        // Only the cache key state is cleared. The page number and the more-results flag keep
        // their values.
        cacheKey = null
        alreadyFetchedCacheKey = false
    }
}
