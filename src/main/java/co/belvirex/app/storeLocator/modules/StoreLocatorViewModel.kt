/*
 * Holds the store list, selection and search state for a store locator screen. The visible list
 * starts from the configured store locations, and updateStores can narrow it to stores that
 * support in-store pickup. A text search geocodes the query on a coroutine and keeps only stores
 * within a fixed distance of the first match. Selecting a store goes through the store locator
 * repository and then updates the checkout. Success is reported through
 * UpdateSelectedStoreCheckoutCallback and failure through onError, and both clear the progress
 * flag. Only one search job is kept, so each new search cancels the previous one.
 */
package co.belvirex.app.storeLocator.modules

import android.location.Address
import android.location.Geocoder
import android.location.Location
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.models.app.StoreLocator
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.BelvirexConfigurationInterface
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepositoryInterface
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepositoryInterface
import co.belvirex.app.utils.repositories.storelocator.StoreLocatorRepository
import co.belvirex.app.utils.repositories.storelocator.StoreLocatorRepositoryInterface
import java.util.Locale
import kotlin.math.abs
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StoreLocatorViewModel(
    private val belvirexConfigurationInterface: BelvirexConfigurationInterface = BelvirexConfiguration,
    private val checkoutRepository: CheckoutRepositoryInterface = CheckoutRepository,
    private val storeLocatorRepository: StoreLocatorRepositoryInterface = StoreLocatorRepository,
    shopifyStoreRepository: ShopifyStoreRepositoryInterface = ShopifyStoreRepository
) : ViewModel() {

    /**
     * Receives the message of a UserException on failure, or null when the exception is of any
     * other type.
     */
    var userErrorLiveEvent = SingleLiveEvent<String>()

    val storesLiveData = MutableLiveData<List<StoreLocator>>()
    val selectedStoreLiveData = storeLocatorRepository.selectedStoreLiveData
    val favoritedStoreLiveData = storeLocatorRepository.favoriteStoreLiveData
    val showStoreHoursLiveData = MutableLiveData<Boolean>()
    val progressLiveData = MutableLiveData<Boolean>()
    val finishStoreLocatorLiveEvent = SingleLiveEvent<Boolean>()
    val startStoreHoursWebViewLiveEvent = SingleLiveEvent<String>()

    private var job: Job? = null
    /**
     * Base list for searches and blank queries; updateStores replaces it, so later searches filter
     * the narrowed list.
     */
    private var allStores = belvirexConfigurationInterface.app?.storeLocations
    // Search radius around the geocoded address, in meters
    private val nearbyStoresRange = 16000
    private val defaultCountry = "Canada"

    /**
     * Location.distanceTo returns meters, so a store 12 km from the geocoded point is kept and one
     * 20 km away is dropped. Returns null when no store list is configured.
     */
    private fun filterNearbyStores(address: Address): List<StoreLocator>? {
        val mockLocation = Location("")
        mockLocation.latitude = address.latitude
        mockLocation.longitude = address.longitude

        return allStores?.filter { abs(mockLocation.distanceTo(it.location)) < nearbyStoresRange }
    }

    init {
        showStoreHoursLiveData.postValue(shopifyStoreRepository.isUrbanPlanet())
        storesLiveData.postValue(allStores)
    }

    override fun onCleared() {
        super.onCleared()
        job?.cancel()
    }

    /**
     * When true, every configured store is kept; when false, only stores whose
     * supportInStorePickup is exactly true remain, so null and false are both dropped.
     */
    fun updateStores(fromLeftMenu: Boolean) {
        val storeLocations = belvirexConfigurationInterface.app?.storeLocations
        allStores = if (fromLeftMenu) storeLocations
        else storeLocations?.filter { it.supportInStorePickup == true }

        storesLiveData.postValue(allStores)
    }

    fun onSearchChanged(searchQuery: String) {
        nativeGeocoderSearch(searchQuery)
    }

    /**
     * Progress stays on until the checkout update succeeds or any step reports an error.
     */
    fun updateSelectedStore(store: StoreLocator?) {
        progressLiveData.postValue(true)
        storeLocatorRepository.updateSelectedStore(
            store,
            { checkoutRepository.updateCheckout(UpdateSelectedStoreCheckoutCallback(this), ::onError) },
            ::onError
        )
    }

    fun updateFavoritedStore(favoritedStore: StoreLocator?) {
        storeLocatorRepository.updateFavoriteStore(favoritedStore)
    }

    fun onStoreHoursClicked(store: StoreLocator) {
        startStoreHoursWebViewLiveEvent.value = store.storeHoursURL
    }

    private fun onError(exception: Exception) {
        progressLiveData.postValue(false)
        val userException = exception as? UserException
        userErrorLiveEvent.postValue(userException?.message)
    }

    private fun nativeGeocoderSearch(searchQuery: String) {
        // Blank or whitespace-only queries restore the current base list without geocoding.
        if (searchQuery.trim().isBlank()) {
            storesLiveData.postValue(allStores)
            return
        }

        // Appends the country to the query, so "Main St" is sent to the geocoder as "Main St
        // Canada".
        val query = "$searchQuery $defaultCountry"

        val geocoder = Geocoder(BelvirexBaseApplication.getInstance(), Locale.CANADA)

        // Cancelling the older search keeps its late result from overwriting the list from this
        // newer one.
        job?.cancel()
        progressLiveData.postValue(true)
        job = GlobalScope.launch {
            val address = try {
                fetchAddress(geocoder, query)
            } catch (e: Exception) {
                // Cancellation is rethrown so that a superseded search is not treated as a failed
                // lookup that posts an empty list.
                if (e is CancellationException) throw e
                // A failed lookup shows no stores
                null
            } finally {
                // Runs on success and failure alike; a cancelled search leaves the spinner to the
                // newer one.
                if (isActive) progressLiveData.postValue(false)
            }
            // No match, a failed lookup or a missing store list all end in an empty list.
            val filteredStores = address?.let { filterNearbyStores(it) }
            storesLiveData.postValue(filteredStores ?: emptyList())
        }
    }

    /**
     * Runs the blocking geocoder call on the IO dispatcher and asks for at most one result,
     * returning it or null when there is none.
     */
    private suspend fun fetchAddress(geocoder: Geocoder, query: String): Address? {
        return withContext(Dispatchers.IO) {
            geocoder.getFromLocationName(query, 1)
                .firstOrNull()
        }
    }
}
