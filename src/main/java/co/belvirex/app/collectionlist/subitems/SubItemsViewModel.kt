/*
 * Holds the sub items screen's state. Setting navigationItem posts a loading flag and requests
 * collections with products for each sub item that has a collectionId. On success it clears
 * loading and publishes the fetched collections, each paired with its sub item, plus the parent's
 * image URL. On failure it clears loading and logs the error.
 */
package co.belvirex.app.collectionlist.subitems

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.belvirex.app.collectionlist.CollectionItem
import co.belvirex.app.collectionlist.pokos.CollectionSubItemsData
import co.belvirex.app.models.settings.NavigationItem
import co.belvirex.app.utils.Logger
import co.belvirex.app.utils.dataSources.shopify.collections.ShopifyCollectionsDataSource
import co.belvirex.app.utils.repositories.cart.CartRepository
import com.shopify.buy3.GraphError
import com.shopify.buy3.Storefront

class SubItemsViewModel : ViewModel() {

    /**
     * Every assignment, even of the same value, runs fetchData again.
     */
    var navigationItem :NavigationItem? = null
        set(value) {
            field = value
            fetchData()
        }

    var collectionSubItemsDataLiveData = MutableLiveData<CollectionSubItemsData>()
    private fun fetchData() {
        loadingLiveData.postValue(true)
        // Sub items without a collectionId are dropped from both the id list and the list given to
        // onSuccess, keeping positions aligned. For example, sub items [A(1), B(null), C(3)] give
        // ids [1, 3] and items [A, C].
        navigationItem?.subItems?.let { subItems ->
            val collectionIds = subItems
                .map { it.collectionId }
                .filterNotNull()
            ShopifyCollectionsDataSource.getCollectionsWithProducts(
                collectionIds,
                success = { onSuccess(subItems.filter { it.collectionId != null }, it) },
                failure = ::onError
            )

        }
    }
    // Pairs each fetched collection with the sub item at the same position
    private fun onSuccess(navigationItems: List<NavigationItem>, collections: List<Storefront.Collection>) {
        loadingLiveData.postValue(false)
        collectionSubItemsDataLiveData.value =
            CollectionSubItemsData(navigationItem?.imageUrl,
                collections.mapIndexed { index: Int, collection: Storefront.Collection ->
                    CollectionItem(collection, navigationItems[index])
                })

    }
    private fun onError(error: GraphError) {
        loadingLiveData.postValue(false)
        // Nothing is published to the data LiveData, so the list keeps whatever it showed before.
        Logger.logError("CollectionList", error.localizedMessage, error)
    }

    var loadingLiveData = MutableLiveData<Boolean>()

    /**
     * Exposes the cart repository's own LiveData, so the count follows cart changes made anywhere.
     */
    val productsCountLiveData = CartRepository.itemsCountLiveData


}
