/*
 * Singleton that tracks the store chosen for checkout and the user's favorite store, exposing each
 * through LiveData. Selecting a store converts it into the checkout shipping address and sends it
 * through CheckoutRepository; selectedStore changes only once that call succeeds. The favorite
 * store is persisted in PreferencesHelper, and favoriteStoreLiveData is seeded from it at init and
 * posted again on each update.
 */
package co.belvirex.app.utils.repositories.storelocator

import androidx.lifecycle.MutableLiveData
import co.belvirex.app.models.app.StoreLocator
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository

object StoreLocatorRepository: StoreLocatorRepositoryInterface {

    /**
     * postValue delivers on the main thread later, so observers may see several quick changes as
     * only the last value.
     */
    override var selectedStore: StoreLocator? = null
        set(value) {
            field = value

            // Make it livedata
            selectedStoreLiveData.postValue(value)
        }

    /**
     * Alternative to selectedStore. Needed to be able to observe for changes in selectedStore
     */
    override var selectedStoreLiveData: MutableLiveData<StoreLocator?> = MutableLiveData<StoreLocator?>()

    override fun getHasSelectedStore() = selectedStore != null

    override val favoriteStoreLiveData = MutableLiveData<StoreLocator?>()

    init {
        // Registers an empty observer that is never removed, so checkoutLiveData always has an
        // active observer.
        CheckoutRepository.checkoutLiveData.observeForever { }
        favoriteStoreLiveData.postValue(PreferencesHelper.favoriteStore)
    }

    override fun getHasFavoriteStore() = favoritedStore != null

    override var favoritedStore: StoreLocator?
        get() {
            return PreferencesHelper.favoriteStore
        }
        set(value) { PreferencesHelper.favoriteStore = value}

    override fun updateSelectedStore(
        store: StoreLocator?,
        success: (() -> Unit)?,
        failure: (Exception) -> Unit
    ) {
        // A null store clears the selection at once, without touching the checkout address and
        // without invoking success.
        store ?: run {
            selectedStore = store
            return
        }

        val checkoutShippingAddress = store.asCheckoutAddress
        checkoutShippingAddress.email = CheckoutRepository.checkout?.email

        // Parse name out into first and last name
        val shippingAddress = CheckoutRepository.checkout?.shippingAddress
        val nameParts = store.name?.split(" ")
        // Names already on the checkout shipping address take priority over the store name; for
        // example, "Downtown Main Street" gives first "Downtown" and last "Street", while
        // "Central" gives "Central" for both.
        val firstName = shippingAddress?.firstName ?: nameParts?.firstOrNull()
        checkoutShippingAddress.firstName = firstName
        val lastName = shippingAddress?.lastName ?: nameParts?.lastOrNull()
        checkoutShippingAddress.lastName = lastName

        // update shipping address with selected store address
        CheckoutRepository.updateShippingAddress(
            checkoutShippingAddress,
            {
                // On failure, selectedStore keeps its previous value.
                selectedStore = store
                success?.invoke()
            },
            failure
        )
    }

    override fun updateFavoriteStore(store: StoreLocator?) {
        // Read before overwriting so analytics receives the previous favorite's name.
        val oldFavoriteStore = favoritedStore

        favoritedStore = store

        // Log Favorite Store with the analytics helper
        AnalyticsHelper
            .newInstance()
            .logFavoritedLocation(
                newStore = store?.name,
                oldStore =  oldFavoriteStore?.name
            )

        favoriteStoreLiveData.postValue(store)
    }
}
