/*
 * Contract for the pickup and favorite store state. Each store is held both as a plain property
 * and as LiveData that screens observe, with an update method for each. Selecting a pickup store
 * also updates the checkout and reports through callbacks, while changing the favorite needs none.
 */
package co.belvirex.app.utils.repositories.storelocator

import androidx.lifecycle.MutableLiveData
import co.belvirex.app.models.app.StoreLocator

interface StoreLocatorRepositoryInterface {

    /** The store chosen for pickup; its shipping address is the checkout's. */
    var selectedStore: StoreLocator?

    /** [selectedStore], to observe. */
    var selectedStoreLiveData: MutableLiveData<StoreLocator?>

    fun getHasSelectedStore(): Boolean

    /** The person's favorite store, to observe. */
    val favoriteStoreLiveData: MutableLiveData<StoreLocator?>

    fun getHasFavoriteStore(): Boolean

    /** The person's favorite store, kept in the preferences. */
    var favoritedStore: StoreLocator?

    /**
     * Makes [store] the checkout's pickup store (its shipping address); [success] after the
     * checkout is updated, [failure] with the error otherwise. A null store clears the selection.
     */
    fun updateSelectedStore(store: StoreLocator?, success: (() -> Unit)?, failure: (Exception) -> Unit)

    /** Makes [store] the favorite store (null: none). */
    fun updateFavoriteStore(store: StoreLocator?)
}
