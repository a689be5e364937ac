/*
 * Contract used by the wishlist screens and product pages. It offers callbacks for paging and
 * refreshing, suspend calls for adding, removing and checking membership, and a synchronous read
 * of the cached variant ids. Both refresh forms fetch the list and keep it for
 * getCachedWishlistVariantsRawIds. onLogout clears what the previous customer's session held.
 */
package co.belvirex.app.utils.repositories.wishlist

import co.belvirex.app.utils.pokos.ProductWithVariantId
import com.shopify.buy3.Storefront

/**
 * The customer's wishlist, through the wishlist service the settings enable.
 */
interface WishlistRepositoryInterface {

    fun isWishlistEnabled(): Boolean

    /**
     * One page of the wishlist's products, each with its wished variant's raw id; page 0 fetches
     * the wishlist anew. The flag tells whether this was the last page.
     */
    fun getWishlistItems(
        page: Int,
        onWishlistItemsSuccess: (List<ProductWithVariantId>, Boolean) -> Unit,
        onWishlistItemsFailure: (Throwable?) -> Unit
    )

    /**
     * The raw variant ids of the wishlist as last fetched, in its order.
     */
    fun getCachedWishlistVariantsRawIds(): List<String>

    /**
     * Callback form of the refresh. onSuccess receives no list, so read it afterwards through
     * getCachedWishlistVariantsRawIds.
     */
    fun refreshCachedWishlistVariantsIds(onSuccess: () -> Unit, onError: (Throwable?) -> Unit)

    suspend fun refreshCachedWishlistVariantsIds()

    suspend fun addItemToWishlist(variantId: String, product: Storefront.Product)

    /**
     * Removes every variant of [product] that is in the wishlist.
     */
    suspend fun removeProductFromWishlist(product: Storefront.Product)

    /**
     * Whether a variant of the product with the raw id [rawProductId] is in the wishlist.
     */
    suspend fun checkInList(rawProductId: String): Boolean

    fun onLogout()
}
