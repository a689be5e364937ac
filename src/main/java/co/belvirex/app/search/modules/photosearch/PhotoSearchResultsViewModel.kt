/*
 * Turns a photo search's items into markers on the picture and a paged, optionally sorted list of
 * their products. listProducts gathers the distinct raw ids of the selected item, or of all items.
 * fetchNextPage fetches those ids ten at a time as full ids and appends them to products, which
 * postProducts publishes sorted. A marker tap resets selectedDot, productIds and products, and a
 * page fetched for a replaced id list is dropped.
 */
package co.belvirex.app.search.modules.photosearch

import android.net.Uri

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import co.belvirex.app.R
import co.belvirex.app.collection.models.sort.ShopifySortOption
import co.belvirex.app.collection.utils.datasources.sort.ShopifySortDataSource
import co.belvirex.app.models.app.ProductWithVariant
import co.belvirex.app.models.sort.BaseSortOption
import co.belvirex.app.modules.base.BaseViewModel
import co.belvirex.app.search.modules.photosearch.viewobjects.DotMarker
import co.belvirex.app.search.modules.photosearch.viewobjects.ProductWithCollectionDetails
import co.belvirex.app.search.utils.pokos.NotifyAdapterChanged
import co.belvirex.app.search.utils.repositories.photosearch.PhotoSearchRepository
import co.belvirex.app.search.utils.repositories.photosearch.PhotoSearchRepositoryInterface
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.dataSources.shopify.products.ProductsDataSourceInterface
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.extensions.asFullProductId
import co.belvirex.app.utils.extensions.shopify.variantsObjects
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.pokos.CollectionListFavoriteSettingsData
import co.belvirex.app.utils.pokos.viewobjects.PhotoSearchItem
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.app.utils.repositories.user.UserRepositoryInterface
import co.belvirex.app.utils.repositories.wishlist.WishlistRepository
import co.belvirex.app.utils.repositories.wishlist.WishlistRepositoryInterface
import co.belvirex.app.utils.sealeds.PhotoSearchData

import com.shopify.buy3.Storefront

import kotlinx.coroutines.launch

/**
 * The products found in a searched picture: a marker on the picture for each item found, and the
 * products like them, a page at a time. A tapped marker shows its item's popup and only its
 * products; tapped again, all the products again.
 */
class PhotoSearchResultsViewModel(
    private val photoSearchRepository: PhotoSearchRepositoryInterface = PhotoSearchRepository,
    private val productsDataSource: ProductsDataSourceInterface = ShopifyProductsDataSource,
    private val userRepository: UserRepositoryInterface = UserRepository,
    private val wishlistRepository: WishlistRepositoryInterface = WishlistRepository
) : BaseViewModel() {

    val closeScreenLiveData = SingleLiveEvent<Unit>()
    val goBackScreenLiveData = SingleLiveEvent<Unit>()
    val productsDotsLiveData = MutableLiveData<List<DotMarker>>()
    val targetImageUriLiveData = MutableLiveData<Uri>()
    val targetImageUrlLiveData = MutableLiveData<String>()
    val loadedProductsLiveData = MutableLiveData<List<ProductWithVariant>>()
    val showProductsLiveData = MutableLiveData<Boolean>()
    val notifyAdapterChangedLiveData = MutableLiveData<NotifyAdapterChanged>()
    val sortOptionsLiveData = MutableLiveData<List<BaseSortOption>>()
    val sortSelectedIndexLiveData = MutableLiveData<Int>()
    val showProductDetailsLiveEvent = SingleLiveEvent<ProductWithCollectionDetails>()
    val favoriteDataSingleLiveEvent = SingleLiveEvent<CollectionListFavoriteSettingsData>()
    val noSessionSingleLiveEvent = SingleLiveEvent<String>()
    /**
     * Every marker paired with whether it is the selected one; at most one flag is true.
     */
    val showPopupDotMarkerLiveData = MutableLiveData<List<Pair<DotMarker, Boolean>>>()
    val updateWishlistErrorLiveEvent = SingleLiveEvent<String>()

    /**
     * The items found, in order; a marker's index is its item's index here.
     */
    private var items: List<PhotoSearchItem> = listOf()
    private var dots: List<DotMarker> = listOf()
    /**
     * Index of the selected marker in dots and items, or null while every item's products are
     * listed.
     */
    private var selectedDot: Int? = null

    /** The raw ids of the products listed (all items', or the selected item's), and those fetched. */
    private var productIds: List<String> = listOf()
    private var products: List<Storefront.Product> = listOf()
    private var sortOption: BaseSortOption? = null
    /**
     * True while a page is being fetched, so further scroll callbacks start no second request.
     */
    private var isLoadingPage = false

    fun setPhotoSearchData(photoSearchData: PhotoSearchData) {
        // Set once: a recreated screen keeps what was found.
        if (sortOptionsLiveData.value != null) return
        sortOptionsLiveData.value = ShopifySortDataSource.getSortOptions()
        when (photoSearchData) {
            is PhotoSearchData.PhotoResults -> {
                targetImageUriLiveData.value = photoSearchData.photoSearchResult.imageUri
                onItemsFound(photoSearchData.photoSearchResult.items)
            }
            is PhotoSearchData.ImageUrl -> {
                targetImageUrlLiveData.value = photoSearchData.imageUrl
                // On failure only the loading is hidden; no markers or products are posted.
                showLoading()
                photoSearchRepository.getProductsWithImageUrl(
                    photoSearchData.imageUrl,
                    onSuccess = { onItemsFound(it) },
                    onFailure = { hideLoading() }
                )
            }
        }
    }

    fun onBackPressed() {
        goBackScreenLiveData.postCall()
    }

    fun onCloseClicked() {
        closeScreenLiveData.postCall()
    }

    /** A tapped marker selects its item (its popup and products), or, when selected, all again. */
    fun onPointClicked(index: Int) {
        // Example: with none selected, tapping 2 selects 2. Tapping 2 again clears it, and tapping
        // 1 instead moves the selection to 1.
        selectedDot = if (selectedDot == index) null else index
        showPopupDotMarkerLiveData.postValue(dots.mapIndexed { i, dot -> dot to (i == selectedDot) })
        listProducts()
    }

    /** Fetches the next page when the last product shown is the last one fetched. */
    fun shouldLoadMore(lastVisibleItemPosition: Int, totalItemCount: Int, firstVisibleItemPosition: Int) {
        if (firstVisibleItemPosition >= 0 && lastVisibleItemPosition >= totalItemCount) fetchNextPage()
    }

    fun sortItemSelected(position: Int, option: BaseSortOption) {
        sortOption = option
        sortSelectedIndexLiveData.postValue(position)
        // Only the order of the products already fetched changes, so nothing is fetched again and
        // every row is redrawn.
        postProducts()
        notifyAdapterChangedLiveData.postValue(NotifyAdapterChanged.DataSetChanged)
    }

    fun onProductClicked(product: Storefront.Product, collectionId: String?, isFromPlusSizeCollection: Boolean) {
        showProductDetailsLiveEvent.postValue(ProductWithCollectionDetails(product, collectionId, isFromPlusSizeCollection))
    }

    fun onFavoriteClicked(markAsFavorite: Boolean, product: Storefront.Product, variant: Storefront.ProductVariant) {
        if (!userRepository.isUserLoggedIn) {
            // The message names the app's title, or an empty name without a configuration; nothing
            // is sent to the wishlist.
            val shopName = BelvirexConfiguration.app?.title.orEmpty()
            noSessionSingleLiveEvent.postValue(ResourceRepository.getString(R.string.sign_in_to_save_favorites, shopName))
            return
        }
        viewModelScope.launch {
            try {
                if (markAsFavorite) {
                    wishlistRepository.addItemToWishlist(variant.id.toString(), product)
                } else {
                    wishlistRepository.removeProductFromWishlist(product)
                }
            } catch (e: Exception) {
                // Any failure reaches the screen as its message, or as a generic one when it has
                // none.
                updateWishlistErrorLiveEvent.postValue(e.localizedMessage ?: ResourceRepository.getString(R.string.something_went_wrong))
            }
        }
    }

    private fun onItemsFound(found: List<PhotoSearchItem>) {
        items = found
        // A marker's id is its item's index, the same index onPointClicked receives and
        // listProducts looks up.
        dots = found.mapIndexed { index, item -> DotMarker(index, item.label, item.x to item.y) }
        productsDotsLiveData.postValue(dots)
        listProducts()
    }

    /** Starts the list over with the products of the selected item, or of all the items. */
    private fun listProducts() {
        // Example: item 0 with ids [1, 2] and item 1 with [2, 3] give [1, 2, 3] with none
        // selected, and [2, 3] with item 1 selected. An index past the items gives an empty list,
        // not all the items.
        productIds = (selectedDot?.let { listOfNotNull(items.getOrNull(it)) } ?: items)
            .flatMap { it.productIds }
            .distinct()
        products = listOf()
        // Cleared so the new list fetches at once even if an old page is still in flight; that
        // page is then dropped by the identity check.
        isLoadingPage = false
        // The empty list is posted first, so the old products vanish before the first new page
        // arrives.
        postProducts()
        fetchNextPage()
    }

    private fun fetchNextPage() {
        // Returns at once when there are no ids at all, while a page is loading, or once every
        // listed id has been fetched.
        if (isLoadingPage || products.size >= productIds.size) return
        isLoadingPage = true
        // Kept to tell, when the page returns, whether listProducts replaced the list in the
        // meantime.
        val listed = productIds
        // Example: with 25 ids and 10 fetched, this takes the 11th to 20th; after 20 are fetched,
        // the last page holds 5.
        val page = listed.drop(products.size).take(PAGE_SIZE)
        showLoading()
        viewModelScope.launch {
            // A failure becomes null: loading is hidden and isLoadingPage cleared, so a later
            // scroll retries the same ids.
            val fetched = try {
                productsDataSource.findProductsById(page.map { it.asFullProductId })
            } catch (e: Exception) {
                null
            }
            hideLoading()
            // A list started over meanwhile drops this page.
            if (listed !== productIds) return@launch
            isLoadingPage = false
            fetched ?: return@launch
            // Where this page starts among the fetched products, e.g. 10 for the second page.
            val start = products.size
            products = products + fetched
            postProducts()
            // Unsorted, the page is appended after start, so only its range changes. Sorted, new
            // products can land anywhere, so every row changes.
            notifyAdapterChangedLiveData.postValue(
                if (sortOption == null) NotifyAdapterChanged.RangeChanged(start, fetched.size)
                else NotifyAdapterChanged.DataSetChanged
            )
        }
    }

    private fun postProducts() {
        showProductsLiveData.postValue(products.isNotEmpty())
        loadedProductsLiveData.postValue(sorted(products).map { ProductWithVariant(it, null) })
    }

    /** The products in the order chosen; the order found (best match first) until one is. */
    private fun sorted(list: List<Storefront.Product>): List<Storefront.Product> {
        // Any option that is not a ShopifySortOption keeps the found order.
        val option = sortOption as? ShopifySortOption ?: return list
        val ordered = when (option.sortKey) {
            // A product's key is its lowest parsable variant price. With none, the key is null,
            // and sortedBy puts nulls first.
            Storefront.ProductCollectionSortKeys.PRICE -> list.sortedBy { product ->
                product.variantsObjects?.mapNotNull { it.priceV2?.amount?.toBigDecimalOrNull() }?.minOrNull()
            }
            // Titles compare ignoring case; a null title sorts first.
            Storefront.ProductCollectionSortKeys.TITLE -> list.sortedBy { it.title?.lowercase() }
            Storefront.ProductCollectionSortKeys.CREATED -> list.sortedBy { it.createdAt?.toString() }
            else -> list
        }
        // Reversed after the ascending sort, so e.g. a reversed price sort puts the dearest first
        // and products with no price last.
        return if (option.isReverse) ordered.reversed() else ordered
    }

    companion object {
        private const val PAGE_SIZE = 10
    }
}
