/*
 * Declares the operations a wishlist service backend offers. All of them are asynchronous and
 * report through callbacks.
 */
package co.belvirex.app.utils.dataSources.wishlist

import co.belvirex.app.models.wishlist.Wishlist
import com.shopify.buy3.Storefront.Product

/**
 * A wishlist service: the customer's wishlist and the calls that change it.
 */
interface WishlistInterface {

    fun isEnabled(): Boolean

    fun fetchWishlist(success: (Wishlist) -> Unit, onError: (Throwable) -> Unit)

    /**
     * The current wishlist may be passed as null and listener is optional; onError is always
     * required.
     */
    fun addItemToWishlist(
        variantRawId: String,
        product: Product,
        wishlist: Wishlist?,
        listener: ((Wishlist) -> Unit)?,
        onError: (Throwable) -> Unit
    )

    /**
     * Unlike adding, both callbacks are optional here, and each may receive null for the wishlist
     * or the error.
     */
    fun removeVariantsFromWishlist(
        variantsRawIds: List<String>,
        product: Product,
        wishlist: Wishlist?,
        listener: ((Wishlist?) -> Unit)?,
        onError: ((Throwable?) -> Unit)?
    )
}
