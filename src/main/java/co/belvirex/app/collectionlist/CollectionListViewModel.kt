/*
 * Loads the collections for the list screen and publishes them, together with a loading flag,
 * through LiveData. fetchCollections raises the flag and asks the data source for collections. It
 * passes the navigation item IDs from the settings when there are any, and otherwise makes the
 * unfiltered call. On success each collection is paired by position with a navigation item; on
 * failure the error is only logged. Both outcomes clear the flag.
 */
package co.belvirex.app.collectionlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.belvirex.app.models.settings.NavigationItem
import co.belvirex.app.models.settings.Settings
import co.belvirex.app.utils.LogInterface
import co.belvirex.app.utils.Logger
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.BelvirexConfigurationInterface
import co.belvirex.app.utils.dataSources.shopify.collections.CollectionsDataSourceInterface
import co.belvirex.app.utils.dataSources.shopify.collections.ShopifyCollectionsDataSource
import com.shopify.buy3.GraphError
import com.shopify.buy3.Storefront

class CollectionListViewModel(
    private val shopifyCollectionsDataSource: CollectionsDataSourceInterface = ShopifyCollectionsDataSource,
    private val belvirexConfiguration: BelvirexConfigurationInterface = BelvirexConfiguration,
    private val logger: LogInterface = Logger,
) : ViewModel() {

    /**
     * Re-read from the configuration on every access rather than cached.
     */
    private val appSettings: Settings?
        get() = belvirexConfiguration.settings
    private val navigationItems: List<NavigationItem>
        get() = appSettings?.navigationItems ?: listOf()

    var collectionItemsLiveData = MutableLiveData<List<CollectionItem>>()
    var loadingLiveData = MutableLiveData<Boolean>()

    fun fetchCollections() {
        loadingLiveData.postValue(true)

        // Null settings and an empty ID list both fall through to the unfiltered request below.
        appSettings?.getNavigationItemsIds()?.takeUnless { it.isEmpty() }?.let {
            shopifyCollectionsDataSource.getCollectionsWithProducts(it, success = ::onSuccess, failure = ::onFailure)
        } ?: run {
            shopifyCollectionsDataSource.getCollectionsWithProducts(::onSuccess, ::onFailure)
        }
    }

    private fun onSuccess(collections: List<Storefront.Collection>) {
        // Pairing is by index: with 5 collections and 3 navigation items, collections 0–2 get
        // items 0–2 and the last two get null.
        val collectionItems = collections.mapIndexed { i, collection ->
            CollectionItem(
                collection = collection,
                navigationItem = navigationItems.getOrNull(i)
            )
        }

        // Set directly rather than posted, which LiveData allows only on the main thread.
        collectionItemsLiveData.value = collectionItems
        loadingLiveData.postValue(false)
    }

    private fun onFailure(error: GraphError) {
        // On failure the last item list stays in place; only the spinner is cleared and the error
        // is logged.
        loadingLiveData.postValue(false)
        logger.logError("CollectionList", error.localizedMessage, error)
    }
}
