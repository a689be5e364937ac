/*
 * Loads the wishlist one page at a time and exposes it, along with loading, empty-state and click
 * events, as live data for the favorites screen. fetchWishlist runs from init, onBottomReached and
 * refreshUIFromWishlistCache. The paging state currentPage, isLoadingPage and didLoadAllProducts
 * keeps those callers from overlapping. buildFavoriteItems appends each successful page to the
 * current list. Clicks arrive through the listener interfaces and leave as single events.
 */
package co.belvirex.app.favorite

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.belvirex.app.favorite.utils.sealeds.FavoriteItem
import co.belvirex.app.utils.dataSources.wishlist.SimplisticDataSource
import co.belvirex.app.utils.dataSources.wishlist.WishlistInterface
import co.belvirex.app.utils.extensions.addAsFirst
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.listeners.FavoriteListener
import co.belvirex.app.utils.listeners.ScrollBottomListener
import co.belvirex.app.utils.pokos.ProductWithVariantId
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.app.utils.repositories.user.UserRepositoryInterface
import co.belvirex.app.utils.repositories.wishlist.WishlistRepository
import co.belvirex.app.utils.repositories.wishlist.WishlistRepositoryInterface

class FavoriteViewModel(
	private val wishlistRepository: WishlistRepositoryInterface = WishlistRepository,
	private var userRepository: UserRepositoryInterface = UserRepository,
	private val simplisticDataSource: WishlistInterface = SimplisticDataSource,
) : ViewModel(), FavoriteListener, ScrollBottomListener {

	/**
	 * Zero-based page index, advanced by onBottomReached and reset to 0 by a refresh.
	 */
	private var currentPage: Int = 0
	/**
	 * True from showLoading until either callback calls hideLoading; no request starts meanwhile.
	 */
	private var isLoadingPage: Boolean = false
	/**
	 * Copied from the repository's didLoadAll flag; once it is true, no further pages are
	 * requested until a refresh resets it.
	 */
	private var didLoadAllProducts: Boolean = false

	val favoriteItemsLiveData = MutableLiveData<List<FavoriteItem>>()
	val showEmptyView = MutableLiveData<Boolean>()
	val progressLiveData = MutableLiveData<Boolean>()
	val shareClickSingleEvent = SingleLiveEvent<String>()
	val itemClickSingleEvent = SingleLiveEvent<ProductWithVariantId>()

	init {
		fetchWishlist()
	}

	fun refreshUIFromWishlistCache() {
		if (favoritesHaveChanged()) {
			// We need to start from scratch. The favorites numbers has changed, so that's the safest approach.
			currentPage = 0
			didLoadAllProducts = false
			// Once the post is applied, buildFavoriteItems treats the next page as the first, so
			// old items are dropped and the share item can return.
			favoriteItemsLiveData.postValue(emptyList())
			fetchWishlist()
		}
	}

	private fun fetchWishlist() {
		// We need to prevent from loading pages twice since they will be added to the live data easily.
		if (didLoadAllProducts || isLoadingPage) return

		// With the wishlist disabled, no request is made and the loading state is left untouched.
		if (!wishlistRepository.isWishlistEnabled()) {
			showEmptyView()
			return
		}

		showLoading()
		wishlistRepository.getWishlistItems(
			page = currentPage,
			onWishlistItemsSuccess = { products: List<ProductWithVariantId>, didLoadAll: Boolean ->
				this.didLoadAllProducts = didLoadAll

				if (products.isEmpty() && currentPage == 0) {
					// The customer has no products.
					showEmptyView()
					// Only an empty first page clears the list; an empty later page takes the else
					// branch and appends nothing.
					favoriteItemsLiveData.postValue(emptyList())
				} else {
					hideEmptyView()
					favoriteItemsLiveData.postValue(buildFavoriteItems(products))
				}
				hideLoading()
			},
			onWishlistItemsFailure = {
				hideLoading()
				showEmptyView()
			},
		)
	}

	/**
	 * Creates a list of items ready to be set on the adapter.
	 * Appends the new items to the current ones, with a share button first if sharing via url is enabled.
	 */
	private fun buildFavoriteItems(products: List<ProductWithVariantId>): List<FavoriteItem> {
		val items = mutableListOf<FavoriteItem>()
		items.addAll(products.map { FavoriteItem.Item(it) })

		// An empty or null current list marks the first page, so with sharing enabled a page [A,
		// B] becomes [Share, A, B].
		if (simplisticDataSource.isEnabled() && favoriteItemsLiveData.value.isNullOrEmpty()) {
			// Only add the share button when we're loading the first page and it's enabled to share the favorites.
			items.addAsFirst(FavoriteItem.Share)
		}

		// For example, a current list [Share, A, B] plus a new page [C, D] gives [Share, A, B, C,
		// D].
		return (favoriteItemsLiveData.value ?: emptyList()) + items
	}

	private fun showLoading() {
		isLoadingPage = true
		progressLiveData.postValue(true)
	}

	private fun hideLoading() {
		isLoadingPage = false
		progressLiveData.postValue(false)
	}

	private fun showEmptyView() {
		showEmptyView.postValue(true)
	}

	private fun hideEmptyView() {
		showEmptyView.postValue(false)
	}

	private fun favoritesHaveChanged(): Boolean {
		// Only product items count; the share entry is filtered out, so [Share, A, B] yields the
		// variant ids of A and B in order.
		val variantsInUi = (favoriteItemsLiveData.value ?: emptyList())
			.filterIsInstance<FavoriteItem.Item>()
			.map { it.product.variantId }
		// The cached ids are compared by equals, so any mismatch triggers a full reload.
		return wishlistRepository.getCachedWishlistVariantsRawIds() != variantsInUi
	}

	//region LISTENER
	override fun onItemClick(product: ProductWithVariantId) {
		itemClickSingleEvent.postValue(product)
	}

	override fun onShareClick() {
		// The share event is posted only after the user id arrives through the callback.
		userRepository.getUserId({ userId ->
			shareClickSingleEvent.postValue(userId)
		})
	}

	override fun onBottomReached() {
		// Repeats fetchWishlist's guard so the page counter never advances for a request that
		// would be skipped, and repeated bottom events during a load change nothing.
		if (didLoadAllProducts || isLoadingPage) return
		currentPage++
		fetchWishlist()
	}
	//endregion
}
