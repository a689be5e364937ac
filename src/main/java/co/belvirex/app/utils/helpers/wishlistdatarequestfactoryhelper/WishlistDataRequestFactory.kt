/*
 * Builds a WishlistDataRequest by passing the variant id, action type, Retrofit call and both
 * optional callbacks to its constructor in the same order.
 */
package co.belvirex.app.utils.helpers.wishlistdatarequestfactoryhelper

import co.belvirex.app.models.wishlist.Wishlist
import co.belvirex.app.models.wishlist.WishlistDataRequest
import co.belvirex.app.models.wishlist.WishlistResponse
import co.belvirex.app.utils.enums.WishlistActionRequest
import retrofit2.Call

class WishlistDataRequestFactory : WishlistDataRequestFactoryInterface {

    override fun build(
        rawVariantId: String,
        actionType: WishlistActionRequest,
        call: Call<WishlistResponse>,
        onSuccess: ((Wishlist?) -> Unit)?,
        onError: ((Throwable) -> Unit)?
    ): WishlistDataRequest {
        // Nothing is checked or changed here, so a request is built even for a variant that
        // already has one pending.
        return WishlistDataRequest(rawVariantId, actionType, call, onSuccess, onError)
    }
}
