/*
 * Declares the one build method that WishlistNetworkRequestHelper calls to turn a variant id,
 * action, Retrofit call and optional callbacks into a WishlistDataRequest.
 */
package co.belvirex.app.utils.helpers.wishlistdatarequestfactoryhelper

import co.belvirex.app.models.wishlist.Wishlist
import co.belvirex.app.models.wishlist.WishlistDataRequest
import co.belvirex.app.models.wishlist.WishlistResponse
import co.belvirex.app.utils.enums.WishlistActionRequest
import retrofit2.Call

interface WishlistDataRequestFactoryInterface {

    fun build(
        rawVariantId: String,
        actionType: WishlistActionRequest,
        call: Call<WishlistResponse>,
        onSuccess: ((Wishlist?) -> Unit)?,
        onError: ((Throwable) -> Unit)?
    ): WishlistDataRequest
}
