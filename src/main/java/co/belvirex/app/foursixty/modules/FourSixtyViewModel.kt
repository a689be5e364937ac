/*
 * Drives a paged FourSixty feed, optionally scoped to a product id. init stores the id and loads
 * the first page, which becomes Model items with a Header placed first; loadingLiveData brackets
 * that request. Scrolling calls loadMoreItems, which appends later pages counted by currentPage.
 * Product taps resolve a Shopify product and emit it once through showProductLiveEvent.
 */
package co.belvirex.app.foursixty.modules

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.belvirex.app.R
import co.belvirex.app.foursixty.utils.sealeds.FourSixtyItem
import co.belvirex.app.models.foursixty.FourSixtyProduct
import co.belvirex.app.utils.dataSources.foursixty.FourSixtyDataSource
import co.belvirex.app.utils.dataSources.foursixty.FourSixtyDataSourceInterface
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.extensions.addAsFirst
import co.belvirex.app.utils.helpers.RawIdHelper
import co.belvirex.app.utils.helpers.RawIdHelperInterface
import co.belvirex.app.utils.helpers.SingleLiveEvent

import com.shopify.buy3.Storefront

class FourSixtyViewModel(
    private var fourSixtyDataSource: FourSixtyDataSourceInterface = FourSixtyDataSource,
    private val rawIdHelper: RawIdHelperInterface = RawIdHelper
): ViewModel() {

    /**
     * Passed unchanged to every page request, including later pages; null is forwarded as is.
     */
    private var productRawId: String? = null
    private var currentPage = 1

    /**
     * Set before a page request and cleared in both its success and error callbacks, so at most
     * one extra page request runs at a time.
     */
    @Volatile
    private var isLoadingMore = false

    val loadingLiveData = MutableLiveData<Boolean>()

    val fourSixtyItemsLiveData = MutableLiveData<List<FourSixtyItem>>()

    val showProductLiveEvent = SingleLiveEvent<Storefront.Product>()

    val errorLiveEvent = SingleLiveEvent<Int>()

    fun init(productRawId: String?) {
        this.productRawId = productRawId
        fetchFourSixtyModels()
    }

    // Loads the next page once the end of the list has been scrolled into view
    fun onScrolled(visibleItemsCount: Int, firstVisibleItem: Int, totalItemCount: Int) {
        val fourSixtyUiModels = fourSixtyItemsLiveData.value ?: emptyList()
        // Loads when the last visible position reaches the list size, e.g. 7 visible rows from
        // position 20 in a 27-item list gives 27 >= 27. Nothing loads while the adapter reports
        // fewer than 26 items.
        if (((visibleItemsCount + firstVisibleItem) >= fourSixtyUiModels.size) && firstVisibleItem >= 0 && totalItemCount >= 26) {
            loadMoreItems()
        }
    }

    fun onProductClicked(product: FourSixtyProduct) {
        // Products without a remote id are ignored.
        product.remoteId?.let { remoteId ->
            ShopifyProductsDataSource.findProductById(rawIdHelper.toProductId(remoteId),
                success = {
                    showProductLiveEvent.postValue(it)
                }
            )
        }
    }

    private fun loadMoreItems() {
        if (isLoadingMore) return
        // The page number advances before the request, so the first scroll-triggered load asks for
        // page 2.
        currentPage += 1
        if (fourSixtyDataSource.isEnabled()) {
            isLoadingMore = true
            // Appends the mapped results to the current list without another Header. Errors only
            // clear the flag and post no error event.
            fourSixtyDataSource.fetchFourSixtyModels(productRawId = productRawId, success = { fourSixtyModels ->
                val fourSixtyUiModels = fourSixtyItemsLiveData.value ?: emptyList()
                val newFourSixtyUiModels = fourSixtyUiModels.plus(fourSixtyModels.results.map {
                    FourSixtyItem.Model(it)
                })
                fourSixtyItemsLiveData.postValue(newFourSixtyUiModels)
                isLoadingMore = false
            }, error = {
                isLoadingMore = false
            }, nextPage = currentPage)
        }
    }

    private fun fetchFourSixtyModels() {
        if (fourSixtyDataSource.isEnabled()) {
            showLoading()
            fourSixtyDataSource.fetchFourSixtyModels(productRawId = productRawId, success = { fourSixtyModels ->
                fourSixtyItemsLiveData.postValue(fourSixtyModels.results.map { FourSixtyItem.Model(it) }
                    .toMutableList<FourSixtyItem>().apply {
                        // The Header always takes position 0, so Model rows start at position 1.
                        addAsFirst(FourSixtyItem.Header())
                    })
                hideLoading()
            }, error = { error ->
                errorLiveEvent.postValue(R.string.no_internet)
                hideLoading()
            })
        }
    }

    private fun showLoading() {
        loadingLiveData.postValue(true)
    }

    private fun hideLoading() {
        loadingLiveData.postValue(false)
    }
}
