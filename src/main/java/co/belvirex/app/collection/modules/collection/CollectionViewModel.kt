/*
 * All product loading goes through loadProducts, which needs a loaded collection and does nothing
 * while isLoading is set. onCreate starts it once the collection is known, and onListBottomReached
 * asks for the next page. A sort or filter change goes through reloadProducts, which cancels the
 * request in flight and starts again from the first page. The chosen sort option and filterQuery
 * go together with every page request. products holds the whole list shown so far; favourite
 * changes edit its entries in place and announce only their index, so one card is redrawn.
 */
package co.belvirex.app.collection.modules.collection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import co.belvirex.app.R
import co.belvirex.app.collection.models.FilterQuery
import co.belvirex.app.collection.utils.pokos.FilterDialogData
import co.belvirex.app.collection.utils.pokos.ProductWithCollectionDetails
import co.belvirex.app.collection.utils.repositories.collection.CollectionRepository
import co.belvirex.app.collection.utils.repositories.collection.CollectionRepositoryInterface
import co.belvirex.app.collection.utils.repositories.filter.FilterRepository
import co.belvirex.app.collection.utils.repositories.filter.FilterRepositoryInterface
import co.belvirex.app.models.app.ProductWithVariant
import co.belvirex.app.models.settings.FilterCategory
import co.belvirex.app.models.sort.BaseSortOption
import co.belvirex.app.modules.base.BaseWishlistViewModel
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.BelvirexConfigurationInterface
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import co.belvirex.app.utils.extensions.asBase64
import co.belvirex.app.utils.extensions.shopify.isPlusSize
import co.belvirex.app.utils.helpers.RawIdHelper
import co.belvirex.app.utils.helpers.RawIdHelperInterface
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.pokos.CollectionListFavoriteSettingsData
import co.belvirex.app.utils.pokos.ProductWithVariantId
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.cart.CartRepositoryInterface
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.app.utils.repositories.user.UserRepositoryInterface
import co.belvirex.app.utils.repositories.wishlist.WishlistRepository
import co.belvirex.app.utils.repositories.wishlist.WishlistRepositoryInterface
import com.shopify.buy3.Storefront
import kotlinx.coroutines.launch

/**
 * A collection's product grid: the collection (given, or found by id or handle), its products page
 * by page in the chosen sort order or narrowed by the chosen filters, and the products' favourite
 * buttons. The answers of some services come on a background thread, so they are posted.
 */
internal class CollectionViewModel(
    private val collectionRepository: CollectionRepositoryInterface = CollectionRepository,
    private val filterRepository: FilterRepositoryInterface = FilterRepository,
    private val wishlistRepository: WishlistRepositoryInterface = WishlistRepository,
    private val userRepository: UserRepositoryInterface = UserRepository,
    private val resourceRepository: ResourceRepositoryInterface = ResourceRepository,
    private val belvirexConfiguration: BelvirexConfigurationInterface = BelvirexConfiguration,
    private val rawIdHelper: RawIdHelperInterface = RawIdHelper,
    cartRepository: CartRepositoryInterface = CartRepository,
) : BaseWishlistViewModel(resourceRepository) {

    val productsLiveData = MutableLiveData<List<ProductWithVariant>>()
    val sortOptionsLiveData = MutableLiveData<List<BaseSortOption>>()
    val selectedSortIndexLiveData = MutableLiveData<Int>()
    val progressLiveData = MutableLiveData<Boolean>()
    val showFiltersDialogSingleEvent = SingleLiveEvent<FilterDialogData>()
    val titleLiveData = MutableLiveData<String>()
    val hideFiltersSingleEvent = SingleLiveEvent<Unit>()
    /**
     * The cart repository's own LiveData object, exposed as it is, so the count follows the cart
     * without this class posting it.
     */
    val productsCountLiveData: LiveData<Int> = cartRepository.itemsCountLiveData
    val favoriteDataSingleLiveEvent = SingleLiveEvent<CollectionListFavoriteSettingsData>()
    val noSessionSingleLiveEvent = SingleLiveEvent<String>()
    /**
     * Carries a string resource id, not a message.
     */
    val genericErrorLiveData = SingleLiveEvent<Int>()
    val showFiltersButtonLiveData = MutableLiveData<Boolean>()
    val refreshProductAtIndexLiveEvent = SingleLiveEvent<Int>()
    val showProductDetailsLiveEvent = SingleLiveEvent<ProductWithCollectionDetails>()

    private var collection: Storefront.Collection? = null
    private var sortOptions: List<BaseSortOption> = listOf()
    private var selectedSortIndex = 0
    /**
     * Null whenever no filter is chosen, since onFiltersApplied stores only a query with filters.
     */
    private var filterQuery: FilterQuery? = null
    /**
     * Stays null until a fetch succeeds, so a failed fetch is tried again on the next showFilters.
     */
    private var filterCategories: List<FilterCategory>? = null
    private var products: List<ProductWithVariant> = listOf()
    /**
     * Shared by the collection fetch and the product loads: onCreate and loadProducts return while
     * it is set.
     */
    private var isLoading = false
    private var productsRequest: CancellableRequest? = null

    /**
     * Opens the collection: the one given, else the one with the Storefront id, the raw id or the
     * handle. Runs once per screen; a recreated screen gets the kept state through LiveData.
     */
    fun onCreate(
        title: String?,
        collectionId: String?,
        collectionShopifyId: String?,
        collectionHandle: String?,
        collection: Storefront.Collection?
    ) {
        // Returning here keeps a repeated call, while the collection is loaded or being fetched,
        // from fetching again or replacing the products.
        if (this.collection != null || isLoading) return
        // A null title leaves the title to be filled from the collection once it loads.
        title?.let { titleLiveData.value = it }

        collectionRepository.init()
        showFiltersButtonLiveData.value = filterRepository.isEnabled
        sortOptions = collectionRepository.getSortOptions()
        sortOptionsLiveData.value = sortOptions
        selectedSortIndexLiveData.value = selectedSortIndex
        favoriteDataSingleLiveEvent.value = CollectionListFavoriteSettingsData(
            isWishlistEnabled = wishlistRepository.isWishlistEnabled(),
            userTokenIsExpired = !userRepository.isUserLoggedIn
        )

        val storefrontId = collectionShopifyId
            ?: collectionId?.let { id -> if (id.all(Char::isDigit)) "gid://shopify/Collection/$id".asBase64() else id }
        when {
            collection != null -> onCollectionLoaded(collection, title)
            storefrontId != null -> loadCollection(title) { success, failure ->
                collectionRepository.fetchCollectionById(storefrontId, success, failure)
            }
            collectionHandle != null -> loadCollection(title) { success, failure ->
                collectionRepository.fetchCollectionByHandle(collectionHandle, success, failure)
            }
            else -> genericErrorLiveData.value = R.string.something_went_wrong
        }
    }

    fun onListBottomReached() {
        // The repository decides whether a page is left; loadProducts still returns while a load
        // runs, so repeated bottom hits start one request.
        if (collectionRepository.canFetchMore) {
            loadProducts(fetchNextPage = true)
        }
    }

    fun sortItemSelected(index: Int, sortOption: BaseSortOption) {
        if (index == selectedSortIndex) return
        // The index is stored before the reload, because loadProducts reads the sort option
        // through it.
        selectedSortIndex = index
        selectedSortIndexLiveData.value = index
        reloadProducts()
    }

    /** Opens the filters with the collection's categories, fetched once. */
    fun showFilters() {
        val collection = collection ?: return
        // Cached categories open the dialog at once, with the choice as it stands now.
        filterCategories?.let {
            showFiltersDialogSingleEvent.value = FilterDialogData(collection, it, filterQuery)
            return
        }
        progressLiveData.value = true
        // Both callbacks post, so they work on whichever thread the repository calls them from.
        filterRepository.fetchFilterCategories(
            collection,
            success = { categories ->
                filterCategories = categories
                showFiltersDialogSingleEvent.postValue(FilterDialogData(collection, categories, filterQuery))
                progressLiveData.postValue(false)
            },
            failure = {
                progressLiveData.postValue(false)
                hideFiltersSingleEvent.postCall()
            }
        )
    }

    /** The products anew with the filters chosen; a query without filters goes back to sorting. */
    fun onFiltersApplied(filterQuery: FilterQuery) {
        // For example, clearing every filter and applying gives FilterQuery(collection, []), whose
        // hasFilters is false, so null is stored and the next load sends no filter query.
        this.filterQuery = filterQuery.takeIf { it.hasFilters }
        reloadProducts()
    }

    fun onProductClicked(product: Storefront.Product) {
        showProductDetailsLiveEvent.value = ProductWithCollectionDetails(
            product,
            collection?.let { rawIdHelper.rawId(it) },
            collection?.isPlusSize() == true
        )
    }

    /**
     * Keeps the product's favourite state, asking a guest to sign in first; a failed update puts
     * the button back and reports the error.
     */
    fun onFavoriteClicked(markAsFavorite: Boolean, product: Storefront.Product, productVariant: Storefront.ProductVariant) {
        // index is -1 for a product not in the list; getOrNull then gives null and the item
        // updates below are skipped.
        val index = products.indexOfFirst { it.product.id == product.id }
        val item = products.getOrNull(index)
        if (!userRepository.isUserLoggedIn) {
            noSessionSingleLiveEvent.value = getFavoriteDialogMessage()
            // A guest's tap is undone: the favourite is forced off and the card redrawn, whatever
            // markAsFavorite was.
            item?.favorite = false
            if (index >= 0) refreshProductAtIndexLiveEvent.value = index
            return
        }
        // The new state is stored before the request and undone on failure; success sends no
        // refresh.
        item?.favorite = markAsFavorite
        viewModelScope.launch {
            runCatching {
                if (markAsFavorite) {
                    // Adding sends the variant's raw id with the product; removing sends only the
                    // product.
                    wishlistRepository.addItemToWishlist(rawIdHelper.rawId(productVariant), product)
                } else {
                    wishlistRepository.removeProductFromWishlist(product)
                }
            }.onFailure {
                item?.favorite = !markAsFavorite
                if (index >= 0) refreshProductAtIndexLiveEvent.value = index
                sendUpdateWishlistErrorEvent(it)
            }
        }
    }

    /** A favourite changed on the product screen: the grid's button follows. */
    fun onWishlistItemUpdated(addIntoWishlist: Boolean, productWithVariantId: ProductWithVariantId) {
        val index = products.indexOfFirst { it.product.id == productWithVariantId.product.id }
        products.getOrNull(index)?.let {
            it.favorite = addIntoWishlist
            refreshProductAtIndexLiveEvent.value = index
        }
    }

    /** A product's launch countdown ended: its card is drawn again, now purchasable. */
    fun onProductLaunched(product: Storefront.Product) {
        val index = products.indexOfFirst { it.product.id == product.id }
        if (index >= 0) {
            refreshProductAtIndexLiveEvent.value = index
        }
    }

    override fun onCleared() {
        productsRequest?.cancel()
        super.onCleared()
    }

    private fun loadCollection(
        title: String?,
        fetch: (success: (Storefront.Collection) -> Unit, failure: (Throwable) -> Unit) -> Unit
    ) {
        // isLoading is set while the collection itself is fetched, so onCreate ignores calls made
        // meanwhile.
        isLoading = true
        progressLiveData.value = true
        fetch({ collection ->
            isLoading = false
            onCollectionLoaded(collection, title)
        }, {
            // collection stays null, so a later onCreate can try again.
            isLoading = false
            progressLiveData.postValue(false)
            genericErrorLiveData.postValue(R.string.something_went_wrong)
        })
    }

    private fun onCollectionLoaded(collection: Storefront.Collection, title: String?) {
        this.collection = collection
        // A title passed to onCreate wins; the collection's own title is posted only when none was
        // given.
        if (title == null) {
            collection.title?.let { titleLiveData.postValue(it) }
        }
        loadProducts(fetchNextPage = false)
    }

    private fun reloadProducts() {
        productsRequest?.cancel()
        // Clearing the flag lets the new first page start at once, even while the cancelled
        // request had not yet cleared it.
        isLoading = false
        collectionRepository.resetRequests()
        loadProducts(fetchNextPage = false)
    }

    private fun loadProducts(fetchNextPage: Boolean) {
        val collection = collection ?: return
        // A load already running wins; the new call is dropped, not queued.
        if (isLoading) return
        isLoading = true
        progressLiveData.postValue(true)
        productsRequest = collectionRepository.fetchCollectionProducts(
            collection = collection,
            sortOption = sortOptions.getOrNull(selectedSortIndex),
            filterQuery = filterQuery,
            fetchNextPage = fetchNextPage,
            success = { page ->
                val favorites = wishlistRepository.getCachedWishlistVariantsRawIds()
                val items = page.map { product ->
                    val variant = product.variants?.edges?.firstOrNull()?.node
                    ProductWithVariant(product, variant, favorite = variant != null && rawIdHelper.rawId(variant) in favorites)
                }
                products = if (fetchNextPage) products + items else items
                isLoading = false
                productsLiveData.postValue(products)
                progressLiveData.postValue(false)
            },
            error = {
                isLoading = false
                progressLiveData.postValue(false)
                genericErrorLiveData.postValue(R.string.something_went_wrong)
            }
        )
    }

    private fun getFavoriteDialogMessage(): String {
        val appName = belvirexConfiguration.app?.title.orEmpty()
        // Stores that allow account creation ask the guest to create one; others ask them to sign
        // in.
        return if (belvirexConfiguration.isAccountCreationEnabled()) {
            resourceRepository.getString(R.string.create_account_to_save_favorites, appName)
        } else {
            resourceRepository.getString(R.string.sign_in_to_save_favorites, appName)
        }
    }
}
