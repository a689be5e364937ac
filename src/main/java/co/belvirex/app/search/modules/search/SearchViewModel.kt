/*
 * Backs a product search screen. It passes typed text, keyboard submits, scanned barcodes and
 * end-of-list events to the search repository, and republishes the repository's product list as
 * items whose titles bold the current query. Four private fields decide what a next-page request
 * searches for and whether one may start: the query, the barcode-mode flag, the scanned code and
 * the paging flag. The success callback builds the merged list only for analytics, and it asks for
 * another page when a page comes back empty.
 */
package co.belvirex.app.search.modules.search

import android.text.Spanned

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.belvirex.app.search.utils.datasources.barcodeScanner.BarcodeScannerDataSource
import co.belvirex.app.search.utils.datasources.barcodeScanner.BarcodeScannerDataSourceInterface
import co.belvirex.app.search.utils.enums.SearchRecommendationType
import co.belvirex.app.search.utils.enums.SearchType
import co.belvirex.app.search.utils.pokos.ProductSearchItem
import co.belvirex.app.search.utils.repositories.photosearch.PhotoSearchRepository
import co.belvirex.app.search.utils.repositories.photosearch.PhotoSearchRepositoryInterface
import co.belvirex.app.search.utils.repositories.recommendedsearches.RecommendedSearchesRepository
import co.belvirex.app.search.utils.repositories.recommendedsearches.RecommendedSearchesRepositoryInterface
import co.belvirex.app.search.utils.repositories.search.SearchRepository
import co.belvirex.app.search.utils.repositories.search.SearchRepositoryInterface
import co.belvirex.app.utils.LogInterface
import co.belvirex.app.utils.Logger
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.extensions.fromHtml
import co.belvirex.app.utils.extensions.isNotNull
import co.belvirex.app.utils.extensions.shopify.formattedTitle
import co.belvirex.app.utils.helpers.RawIdHelper
import co.belvirex.app.utils.helpers.RawIdHelperInterface

import com.shopify.buy3.Storefront

import okhttp3.internal.http2.StreamResetException

import kotlin.text.Regex
import kotlin.text.RegexOption

/**
 * Every dependency defaults to a shared object, so the class can be built with no arguments. The
 * barcode and photo sources are read only in init, so they are not kept as properties.
 */
class SearchViewModel(
    private val searchRepository: SearchRepositoryInterface = SearchRepository,
    private val logger: LogInterface = Logger,
    private val recommendedSearchesRepository: RecommendedSearchesRepositoryInterface = RecommendedSearchesRepository,
    barcodeScannerDataSource: BarcodeScannerDataSourceInterface = BarcodeScannerDataSource,
    photoSearchRepository: PhotoSearchRepositoryInterface = PhotoSearchRepository,
    private val rawIdHelper: RawIdHelperInterface = RawIdHelper,
    private val analyticsHelper: AnalyticsInterface = AnalyticsHelper.newInstance(),
) : ViewModel() {

    /**
     * Fed only by the repository source attached in setupLiveData, so its value always mirrors the
     * repository's latest list.
     */
    val productsLiveData = MediatorLiveData<List<ProductSearchItem>>()
    val progressLiveData: LiveData<Boolean> = searchRepository.isLoadingLiveData()
    val showBarcodeScannerLiveData = MutableLiveData<Boolean>()
    val showSearchRecommendationsLiveData = MutableLiveData<Boolean>()
    val searchRecommendationsTypeLiveData = MutableLiveData<SearchRecommendationType>()
    val searchRecommendationsLiveData = recommendedSearchesRepository.recommendedSearchesLiveData
    val showPhotoSearchLiveData = MutableLiveData<Boolean>()

    /**
     * Stops onEndOfListReached from starting a second NEXT_PAGE request while one is running. Both
     * the success and error callbacks clear it.
     */
    private var isLoadingNextPage: Boolean = false
    /**
     * When true, loadMore pages with scannedBarcode instead of the typed query.
     */
    private var isSearchingBarcode: Boolean = false
    private var scannedBarcode = ""

    /**
     * Only onSearchChange sets this. A barcode search therefore still highlights titles against
     * the last typed text.
     */
    private var currentSearchQuery = ""

    init {
        setupLiveData()
        setupSearchRecommendations()
        showBarcodeScannerLiveData.postValue(barcodeScannerDataSource.isEnabled)
        showPhotoSearchLiveData.postValue(photoSearchRepository.isEnabled)
        searchRepository.init()
    }

    override fun onCleared() {
        searchRepository.clearSearch()
        super.onCleared()
    }

    /**
     * Runs on every text change. It leaves barcode mode, refreshes recommendations for the new
     * text and starts an auto-complete search.
     */
    fun onSearchChange(productQuery: String) {
        currentSearchQuery = productQuery
        isSearchingBarcode = false
        setRecommendedSearchType(productQuery)
        searchProducts(productQuery, SearchType.NEW_AUTO_COMPLETE_SEARCH)
    }

    /**
     * Runs a full search of the last typed text, not of any scanned code.
     */
    fun onKeyboardSearchButtonClicked() {
        isSearchingBarcode = false
        searchProducts(currentSearchQuery, SearchType.NEW_FULL_SEARCH)
    }

    fun barcodeCaptured(scannedCode: String) {
        isSearchingBarcode = true
        scannedBarcode = scannedCode
        searchProducts(scannedCode, SearchType.NEW_FULL_SEARCH)
    }

    fun onEndOfListReached() {
        if (isLoadingNextPage.not()) {
            isLoadingNextPage = true
            loadMore(currentSearchQuery)
        }
    }

    private fun setupLiveData() {

        // postValue delivers on the main thread. A null repository list is posted as null rather
        // than as an empty list.
        productsLiveData.addSource(searchRepository.getProductsLiveData()) { products ->
            productsLiveData.postValue(products?.let { productsToProductSearchItems(it) })
        }
    }

    private fun setupSearchRecommendations() {
        if (recommendedSearchesRepository.isEnabled) {
            showSearchRecommendationsLiveData.postValue(true)
            // A blank query selects trending recommendations, so this shows them before anything
            // is typed.
            setRecommendedSearchType(productQuery = "")
        }
    }

    private fun setRecommendedSearchType(productQuery: String) {
        // Whitespace-only input such as "  " counts as blank and also shows trending searches.
        if (productQuery.isBlank()) {
            searchRecommendationsTypeLiveData.postValue(SearchRecommendationType.TRENDING)
            recommendedSearchesRepository.fetchTrendingSearches()
        } else {
            searchRecommendationsTypeLiveData.postValue(SearchRecommendationType.POPULAR)
            recommendedSearchesRepository.fetchPopularSearches(productQuery)
        }
    }

    /**
     * Example: after barcodeCaptured("123") and then scrolling, the next page searches "123" even
     * if currentSearchQuery is "shoes".
     */
    private fun loadMore(productQuery: String) {
        searchProducts(
            productQuery = if (isSearchingBarcode) scannedBarcode else productQuery,
            searchType = SearchType.NEXT_PAGE
        )
    }

    /**
     * The merged list here feeds only analytics; the shown products change through the
     * repository's live data. Example: 20 items shown plus 10 new gives totalResults 30.
     */
    private fun searchProducts(productQuery: String, searchType: SearchType) {
        searchRepository.searchProducts(
            searchTerm = productQuery,
            searchType = searchType,
            success = { newProducts ->
                isLoadingNextPage = false
                val mergedProducts = productsLiveData.value
                    .let { it?.map { productSearchItem -> productSearchItem.product } ?: emptyList() } + newProducts

                analyticsHelper.logProductSearch(
                    searchTerm = productQuery,
                    totalResults = mergedProducts.size,
                    searchResultsList = mergedProducts.map { product ->
                        rawIdHelper.rawId(product)
                    }
                )
                if (newProducts.isNotNull() && newProducts.isEmpty()) {
                    // A non-null empty page immediately requests the next one. loadMore swaps in
                    // the barcode when in barcode mode, and isLoadingNextPage is already false at
                    // this point.
                    loadMore(currentSearchQuery)
                }
            },
            error = { error ->
                isLoadingNextPage = false
                onError("SearchProducts", error)
            }
        )
    }

    /**
     * Nothing is logged without a tag. The explicit message wins over the error's localized
     * message, which falls back to an empty string.
     */
    private fun onError(tag: String? = null, error: Throwable? = null, message: String? = null) {
        // This error should be ignored
        if (error is StreamResetException) return

        tag?.let { logger.logError(it, message ?: error?.localizedMessage.orEmpty(), error) }
    }

    private fun productsToProductSearchItems(products: List<Storefront.Product>): List<ProductSearchItem> {
        return products.map { product ->
            val productTitle = product.formattedTitle
            val highlightedSearchQuery = highlightSearchQuery(
                productTitle = productTitle,
                searchQuery = currentSearchQuery
            )

            ProductSearchItem(
                product = product,
                titleWithSearchTermHighlighted = highlightedSearchQuery
            )
        }
    }

    /**
     * Matching ignores case but keeps the title's own casing. Example: title "Red Shoe" with query
     * "shoe" becomes "Red <b>Shoe</b>".
     */
    private fun highlightSearchQuery(productTitle: String, searchQuery: String): Spanned {
        val filteredTextHtml = if (searchQuery.isBlank()) {
            productTitle
        } else {
            // The query is matched literally, so characters like '+' or '(' are not treated as regex syntax
            Regex(Regex.escape(searchQuery), RegexOption.IGNORE_CASE).replace(
                input = productTitle,
                transform = { match -> "<b>${match.value}</b>" }
            )
        }

        // The HTML is turned into a Spanned so the bold tags render as styling.
        return filteredTextHtml.fromHtml()
    }
}
