/*
 * Keeps one in-memory copy of the wishlist and serves it in pages of product details. Every fetch,
 * add and remove goes through the data source chosen on each access: Swym when enabled, otherwise
 * the Simplistic list. Each result is stored in cachedWishlist, which later pages, the variant-id
 * list and checkInList read. Page 0 always fetches anew, and loadPage looks up a page's products
 * in the store and pairs each with its wished variant. onLogout drops the cache and the Swym data
 * source.
 */
package co.belvirex.app.utils.repositories.wishlist

import co.belvirex.app.models.wishlist.Wishlist
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.dataSources.swym.SwymListDataSource
import co.belvirex.app.utils.dataSources.wishlist.SimplisticDataSource
import co.belvirex.app.utils.dataSources.wishlist.WishlistInterface
import co.belvirex.app.utils.helpers.RawIdHelper
import co.belvirex.app.utils.helpers.SuspendAsyncHelper
import co.belvirex.app.utils.pokos.ProductWithVariantId
import com.shopify.buy3.Storefront

object WishlistRepository : WishlistRepositoryInterface {

    /**
     * Items per page: page n covers items n*20 through n*20+19.
     */
    private const val PAGE_SIZE = 20

    /** The signed-in customer's Swym ids are kept by the data source: a new one after each logout. */
    private var swymListDataSource = lazy { SwymListDataSource() }

    /** Swym's lists when the settings enable Swym, else the Simplistic wishlist. */
    private val wishlistDataSource: WishlistInterface
        get() = if (SwymListDataSource.isEnabled()) swymListDataSource.value else SimplisticDataSource

    /**
     * The wishlist as last fetched or changed; null until the first fetch and after logout.
     */
    @Volatile
    private var cachedWishlist: Wishlist? = null

    override fun isWishlistEnabled(): Boolean = wishlistDataSource.isEnabled()

    override fun getWishlistItems(
        page: Int,
        onWishlistItemsSuccess: (List<ProductWithVariantId>, Boolean) -> Unit,
        onWishlistItemsFailure: (Throwable?) -> Unit
    ) {
        // Read once into a local, so the check and the use see the same list even if another
        // thread replaces the volatile field in between.
        val cached = cachedWishlist
        // Later pages reuse the copy that page 0 loaded, so paging stays consistent. Page 0, or
        // any page requested before a first fetch, goes to the data source.
        if (page > 0 && cached != null) {
            loadPage(cached, page, onWishlistItemsSuccess, onWishlistItemsFailure)
            return
        }

        fetchWishlist({ wishlist ->
            loadPage(wishlist, page, onWishlistItemsSuccess, onWishlistItemsFailure)
        }, onWishlistItemsFailure)
    }

    /**
     * Empty, not an error, before the first fetch and after logout.
     */
    override fun getCachedWishlistVariantsRawIds(): List<String> =
        cachedWishlist?.items.orEmpty().map { it.variantId }

    override fun refreshCachedWishlistVariantsIds(onSuccess: () -> Unit, onError: (Throwable?) -> Unit) {
        fetchWishlist({ onSuccess() }, onError)
    }

    override suspend fun refreshCachedWishlistVariantsIds() {
        // Waits for the fetch; the returned wishlist is discarded because fetchWishlist has
        // already cached it.
        SuspendAsyncHelper.runAsSuspendAsync<Wishlist> { success, failure ->
            fetchWishlist(success, failure)
        }
    }

    override suspend fun addItemToWishlist(variantId: String, product: Storefront.Product) {
        // The data source works from the current copy, and the wishlist it answers becomes the new
        // cache.
        cachedWishlist = SuspendAsyncHelper.runAsSuspendAsync { success, failure ->
            wishlistDataSource.addItemToWishlist(variantId, product, cachedWishlist, success, failure)
        }
    }

    override suspend fun removeProductFromWishlist(product: Storefront.Product) {
        val rawProductId = RawIdHelper.rawId(product)
        // Ids come from the cached copy, so before any fetch nothing is named for removal. For
        // example, with items (P1,V1), (P2,V2) and (P1,V3) and product P1, the list is [V1, V3].
        val variantsRawIds = cachedWishlist?.items.orEmpty()
            .filter { it.productId == rawProductId }
            .map { it.variantId }

        val updatedWishlist = SuspendAsyncHelper.runAsSuspendAsync<Wishlist?> { success, failure ->
            wishlistDataSource.removeVariantsFromWishlist(
                variantsRawIds,
                product,
                cachedWishlist,
                success,
                { throwable -> failure(throwable ?: IllegalStateException("Wishlist update failed")) }
            )
        }

        // When the data source answers null, the cache is trimmed locally by dropping the removed
        // variants; a null cache stays null.
        cachedWishlist = updatedWishlist ?: cachedWishlist?.let { wishlist ->
            Wishlist(wishlist.items.filterNot { variantsRawIds.contains(it.variantId) })
        }
    }

    override suspend fun checkInList(rawProductId: String): Boolean {
        // Fetches only when nothing is cached yet, and that fetch also fills the cache.
        val wishlist = cachedWishlist ?: SuspendAsyncHelper.runAsSuspendAsync { success, failure ->
            fetchWishlist(success, failure)
        }
        // Matches on product id, so any wished variant of the product counts.
        return wishlist.items.any { it.productId == rawProductId }
    }

    override fun onLogout() {
        cachedWishlist = null
        // A fresh lazy holder, so the next Swym access builds a new data source instead of reusing
        // the logged-out customer's ids.
        swymListDataSource = lazy { SwymListDataSource() }
    }

    private fun fetchWishlist(success: (Wishlist) -> Unit, failure: (Throwable) -> Unit) {
        wishlistDataSource.fetchWishlist({ wishlist ->
            cachedWishlist = wishlist
            success(wishlist)
        }, failure)
    }

    /**
     * The products of the [page]th slice of the wishlist's items, in the wishlist's order; items
     * whose product the store no longer has are left out.
     */
    private fun loadPage(
        wishlist: Wishlist,
        page: Int,
        success: (List<ProductWithVariantId>, Boolean) -> Unit,
        failure: (Throwable?) -> Unit
    ) {
        // For example, with 45 items, page 2 drops 40 and takes items 40 to 44, and didLoadAll is
        // (2+1)*20 = 60 >= 45, so true. Page 1 gives items 20 to 39, and 40 >= 45 is false.
        val pageItems = wishlist.items.drop(page * PAGE_SIZE).take(PAGE_SIZE)
        val didLoadAll = (page + 1) * PAGE_SIZE >= wishlist.items.size

        // A page past the end answers an empty list with didLoadAll true and makes no network
        // call.
        if (pageItems.isEmpty()) {
            success(emptyList(), didLoadAll)
            return
        }

        ShopifyProductsDataSource.findProductsById(
            pageItems.map { RawIdHelper.toProductId(it.productId) },
            { products ->
                val productsByRawId = products.associateBy { RawIdHelper.rawId(it) }
                // A product wished with two variants appears twice, once per variant.
                val items = pageItems.mapNotNull { item ->
                    productsByRawId[item.productId]?.let { ProductWithVariantId(it, item.variantId) }
                }
                success(items, didLoadAll)
            },
            failure
        )
    }
}
