/*
 * Reads and clears the favourites stored on the device, keeping no state of its own and leaving
 * all storage to PreferencesHelper.
 */
package co.belvirex.app.utils.dataSources.wishlist

import co.belvirex.app.models.wishlist.WishItem
import co.belvirex.app.utils.helpers.PreferencesHelper

/**
 * The favourites kept on the device (in the preferences) while they aren't in a wishlist service;
 * Swym takes them into the customer's list on the next fetch and then clears them.
 */
object LocalWishlistDataSource {

    /**
     * The list is read from the preferences on every access, so it shows the latest stored list.
     */
    val items: List<WishItem>
        get() = PreferencesHelper.localWishlistItems

    fun clearWishlist() {
        PreferencesHelper.localWishlistItems = emptyList()
    }
}
