package co.belvirex.app.search.utils.repositories.search

import androidx.lifecycle.MutableLiveData

import co.belvirex.app.search.utils.datasources.search.InstantSearchDataSource
import co.belvirex.app.search.utils.datasources.search.SearchDataSourceInterface
import co.belvirex.app.search.utils.datasources.search.SearchaniseDataSource
import co.belvirex.app.search.utils.datasources.search.ShopifySearchDataSource
import co.belvirex.app.search.utils.datasources.search.algolia.AlgoliaSearchDataSource
import co.belvirex.app.search.utils.datasources.search.algolia.CultureKingsAlgoliaSearchDataSource
import co.belvirex.app.search.utils.datasources.search.algolia.UrbanPlanetAlgoliaSearchDataSource
import co.belvirex.app.search.utils.datasources.search.spot.SpotSearchDataSource
import co.belvirex.app.search.utils.enums.SearchType
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableDummyRequestAdapter
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import co.belvirex.app.utils.exceptions.CallCanceledException
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import co.belvirex.app.utils.repositories.soldout.SoldOutRepository
import co.belvirex.app.utils.repositories.soldout.SoldOutRepositoryInterface

import com.shopify.buy3.Storefront

/**
 * Singleton state shared by every search screen: the current term, the search mode, the paging
 * flag and the request in flight.
 */
object SearchRepository: SearchRepositoryInterface {

    private lateinit var dataSource: SearchDataSourceInterface
    private var isUsingAutoComplete: Boolean? = null
    private var searchRequest: CancellableRequest? = null
    private var currentSearchTerm: String? = null
    private var canLoadMoreItems: Boolean = true
    private val soldOutRepository: SoldOutRepositoryInterface = SoldOutRepository

    private val productsLiveData = MutableLiveData<List<Storefront.Product>>()
    override fun getProductsLiveData(): MutableLiveData<List<Storefront.Product>> = productsLiveData

    private val isLoadingLiveData = MutableLiveData<Boolean>()
    override fun isLoadingLiveData(): MutableLiveData<Boolean> = isLoadingLiveData

    override fun init() {
        // The data source is chosen again on every init, so changes to the integration settings
        // take effect here.
        dataSource = selectedDataSource
        clearSearch()
    }

    /**
     * Returns products based on search term.
     * @param[searchTerm] - The search term.
     * @param[searchType] - The type of search to be done.
     * @param[success] - The callback with products list.
     * @param[error] - Optional callback to retrieve possible error.
     * @return the search request
     */
    override fun searchProducts(
        searchTerm: String,
        searchType: SearchType,
        success: (List<Storefront.Product>) -> Unit,
        error: ((Throwable) -> Unit)?
    ): CancellableRequest? {
        // Repeated searches and stale next-page requests return a no-op request instead of null,
        // so callers can always cancel what they get back.
        if (isRepeatingPreviousSearch(searchType, searchTerm)
            || isFetchingInvalidNextPage(searchTerm, searchType)) {
            return CancellableDummyRequestAdapter()
        }

        // Only a new search may change the mode and re-enable paging. Next-page requests keep the
        // current mode.
        if (searchType != SearchType.NEXT_PAGE) {
            attemptToSwitchSearchMode(searchType == SearchType.NEW_FULL_SEARCH)
            canLoadMoreItems = true
        }

        // For next-page requests, this stops paging after a page reported that nothing more can be
        // loaded.
        if (!canLoadMoreItems) {
            return CancellableDummyRequestAdapter()
        }

        val isLoadingMoreItems = searchType == SearchType.NEXT_PAGE

        isLoadingLiveData().postValue(true)

        // Cancel any pending request before starting a new one
        searchRequest?.cancel()

        searchRequest = performSearch(
            searchTerm,
            isLoadingMoreItems,
            { products, value ->
                onSearchSuccess(
                    searchTerm,
                    products,
                    value,
                    isLoadingMoreItems,
                    success
                )
            },
            { throwable -> onSearchFailure(throwable, error) }
        )
        return searchRequest
    }

    /**
     * Resets repository state.
     */
    override fun clearSearch() {
        // Cancelling first keeps a late response from filling the list that has just been cleared.
        searchRequest?.cancel()
        productsLiveData.postValue(null)
        currentSearchTerm = null
        canLoadMoreItems = true
        // Setting the mode back to null makes the next new search count as a mode switch, and
        // stops it being treated as a repeat.
        isUsingAutoComplete = null
    }

    // MARK: Helpers
    /**
     * Selects the search data source from the enabled integrations.
     * Store-specific Algolia setups take priority, followed by InstantSearch, Algolia,
     * Searchanise and Spot, with Shopify search as the fallback.
     */
    private val selectedDataSource: SearchDataSourceInterface
        get() = when {
            // Order matters: the store-specific checks must come before the generic
            // AlgoliaSearchDataSource check, or that check would always match first.
            AlgoliaSearchDataSource.isEnabled && ShopifyStoreRepository.isFashionNovaProd() -> AlgoliaSearchDataSource
            InstantSearchDataSource.isEnabled -> InstantSearchDataSource
            UrbanPlanetAlgoliaSearchDataSource.isEnabled && ShopifyStoreRepository.isUrbanPlanet() -> UrbanPlanetAlgoliaSearchDataSource
            // A new instance is created on each selection, unlike the other sources, which are
            // used as objects.
            CultureKingsAlgoliaSearchDataSource.isEnabled && ShopifyStoreRepository.isCultureKings() -> CultureKingsAlgoliaSearchDataSource()
            AlgoliaSearchDataSource.isEnabled -> AlgoliaSearchDataSource
            SearchaniseDataSource.isEnabled -> SearchaniseDataSource
            SpotSearchDataSource.isEnabled -> SpotSearchDataSource
            else -> ShopifySearchDataSource
        }

    /*
    We dont want to repeat the search request if the search term is the same as the previous one.
     */
    private fun isRepeatingPreviousSearch(
        searchType: SearchType,
        searchTerm: String
    ): Boolean {
        // A repeat counts only when both the term and the current mode match, so the same term
        // typed in a different mode still runs a search.
        val sameSearchTerm = searchTerm == currentSearchTerm
        val repeatingAutoComplete =
            isUsingAutoComplete == true && searchType == SearchType.NEW_AUTO_COMPLETE_SEARCH && sameSearchTerm
        val repeatingFullSearch =
            isUsingAutoComplete == false && searchType == SearchType.NEW_FULL_SEARCH && sameSearchTerm

        return repeatingAutoComplete || repeatingFullSearch
    }

    /*
    While the user is typing the search term, next page requests may still be made
    after the search term has changed, which can create inconsistencies in the loaded elements.
    Requests for the next page are ignored if the search term has changed or no search was made yet.
     */
    private fun isFetchingInvalidNextPage(
        searchTerm: String,
        searchType: SearchType
    ): Boolean {
        // When no search has succeeded yet, currentSearchTerm is null and every next-page request
        // is rejected.
        return searchType == SearchType.NEXT_PAGE && currentSearchTerm?.let {
            searchTerm != it
        } ?: true
    }

    /*
    A search request can be made using an auto complete search or a full search.

    This method will set the isUsingAutoComplete variable and return whether the search mode changed.
     */
    private fun attemptToSwitchSearchMode(toFullSearch: Boolean): Boolean {
        // Full search is forced when it is requested or when the data source has no autocomplete.
        val mustUseFullSearch: Boolean = toFullSearch || !dataSource.isAutoCompleteAvailable
        val mustSwitchToAutoComplete: Boolean = !mustUseFullSearch && dataSource.isAutoCompleteAvailable && !isUsingAutoComplete.orFalse()
        // A null mode counts as "not yet full search", so the first full search always sets the
        // mode.
        val mustSwitchToFullSearch = mustUseFullSearch && isUsingAutoComplete != false

        val canSwitchSearchMode = mustSwitchToAutoComplete || mustSwitchToFullSearch

        // The mode changes only when a switch is needed. The return value is currently ignored by
        // searchProducts.
        if (canSwitchSearchMode) { isUsingAutoComplete = !mustUseFullSearch }

        return canSwitchSearchMode
    }

    /*
    Performs the search of the products.
     */
    private fun performSearch(
        searchTerm: String,
        isLoadingMoreItems: Boolean,
        success: (List<Storefront.Product>, Boolean?) -> Unit,
        error: ((Throwable) -> Unit)?
    ): CancellableRequest? {
        // A null mode falls back to full search, the only path that takes the sold-out setting
        // into account.
        return if (isUsingAutoComplete.orFalse()) {
            dataSource.searchProductsWithAutoComplete(
                searchTerm,
                isLoadingMoreItems,
                success,
                error
            )
        } else {
            dataSource.searchProducts(
                searchTerm,
                soldOutRepository.getDisplaySoldOutProducts(),
                isLoadingMoreItems,
                success,
                error
            )
        }
    }

    /*
    Called when the search is a success.
     */
    internal fun onSearchSuccess(
        searchTerm: String,
        products: List<Storefront.Product>,
        canLoadMoreItems: Boolean?,
        isLoadingMoreItems: Boolean,
        success: (List<Storefront.Product>) -> Unit
    ) {
        // The term is stored only on success, so a failed search can be retried with the same
        // term.
        this.currentSearchTerm = searchTerm
        // When the data source does not say whether more items exist, paging continues while pages
        // are non-empty.
        this.canLoadMoreItems = canLoadMoreItems ?: products.isNotEmpty()
        // Next pages are appended to the products already posted. New searches replace them. The
        // callback still receives only this page.
        val productsListForLiveData = if (isLoadingMoreItems) {
            (getProductsLiveData().value ?: emptyList<Storefront.Product>()).plus(products)
        } else {
            products
        }
        getProductsLiveData().postValue(productsListForLiveData)
        isLoadingLiveData().postValue(false)

        success(products)
    }

    /*
    Called when the search is a failure.
     */
    internal fun onSearchFailure(throwable: Throwable, error: ((Throwable) -> Unit)?) {
        // Cancelled calls are ignored without clearing the loading flag, because a new request has
        // already set it again.
        if (throwable is CallCanceledException) { return }
        isLoadingLiveData().postValue(false)
        error?.invoke(throwable)
    }

}
