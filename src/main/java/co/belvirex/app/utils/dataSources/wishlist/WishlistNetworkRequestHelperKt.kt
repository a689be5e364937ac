package co.belvirex.app.utils.dataSources.wishlist

import co.belvirex.app.utils.helpers.wishlistnetworkrequesthelper.WishlistNetworkRequestHelper
import co.belvirex.app.utils.helpers.wishlistnetworkrequesthelper.WishlistNetworkRequestHelperInterface

/**
 * The request helper a wishlist data source runs its add and remove calls through.
 */
internal fun createWishlistNetworkRequestHelper(): WishlistNetworkRequestHelperInterface =
    WishlistNetworkRequestHelper()
