/*
 * Declares the wishlist add and remove calls. The caller builds the Retrofit call and passes it
 * in, with optional success and error callbacks; the success callback gets a wishlist, which may
 * be null.
 */
package co.belvirex.app.utils.helpers.wishlistnetworkrequesthelper

import co.belvirex.app.models.wishlist.Wishlist
import co.belvirex.app.models.wishlist.WishlistResponse
import retrofit2.Call

/**
 * Runs the calls that add variants to and remove them from the wishlist.
 */
interface WishlistNetworkRequestHelperInterface {

    fun addVariantToWishlist(
        rawVariantId: String,
        call: Call<WishlistResponse>,
        onSuccess: ((Wishlist?) -> Unit)?,
        onError: ((Throwable) -> Unit)?
    )

    fun removeVariantIdFromWishlist(
        rawVariantId: String,
        call: Call<WishlistResponse>,
        success: ((Wishlist?) -> Unit)?,
        onError: ((Throwable) -> Unit)?
    )

    /**
     * Takes only the raw variant id, so a request in flight is identified by the variant it
     * concerns.
     */
    fun cancelRequest(rawVariantId: String)
}
