/*
 * Loads the notification list once, when the view model is created, and publishes it with the app
 * icon. It then looks up the Shopify products, variants and collections that the notifications
 * point to. Each lookup result is written straight onto the notifications already published, and
 * the data LiveData is refreshed. A shared loading counter goes up before every request and down
 * when it ends, so progress stays on until all requests finish. A failed notification fetch posts
 * a one-shot error event instead.
 */
package co.belvirex.app.notifications.modules

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.belvirex.app.notifications.model.Notification
import co.belvirex.app.notifications.utils.pokos.NotificationsData
import co.belvirex.app.notifications.utils.repositories.NotificationRepository
import co.belvirex.app.notifications.utils.repositories.NotificationRepositoryInterface
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.BelvirexConfigurationInterface
import co.belvirex.app.utils.dataSources.shopify.collections.CollectionsDataSourceInterface
import co.belvirex.app.utils.dataSources.shopify.collections.ShopifyCollectionsDataSource
import co.belvirex.app.utils.dataSources.shopify.products.ProductsDataSourceInterface
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.dataSources.shopify.variants.ShopifyVariantsDataSource
import co.belvirex.app.utils.dataSources.shopify.variants.VariantsDataSourceInterface
import co.belvirex.app.utils.extensions.refresh
import co.belvirex.app.utils.helpers.RawIdHelper
import co.belvirex.app.utils.helpers.RawIdHelperInterface
import co.belvirex.app.utils.helpers.SingleLiveEvent
import com.shopify.buy3.Storefront

/**
 * Each dependency defaults to a shared singleton object and can be passed in instead.
 */
class NotificationsViewModel(
    belvirexConfiguration: BelvirexConfigurationInterface = BelvirexConfiguration,
    notificationRepository: NotificationRepositoryInterface = NotificationRepository,
    private val rawIdHelper: RawIdHelperInterface = RawIdHelper,
    private val shopifyProductsDataSource: ProductsDataSourceInterface = ShopifyProductsDataSource,
    private val shopifyVariantsDataSource: VariantsDataSourceInterface = ShopifyVariantsDataSource,
    private val shopifyCollectionsDataSource: CollectionsDataSourceInterface = ShopifyCollectionsDataSource
) : ViewModel() {

    // Number of requests in flight; progress is shown while it is above zero
    private var loadingCount = 0
    val notificationsDataLiveData = MutableLiveData<NotificationsData>()
    val progressLiveData = MutableLiveData<Boolean>()
    /**
     * Called, not valued: fires once when the notification fetch fails.
     */
    val notificationsErrorLiveData = SingleLiveEvent<Unit>()

    init {
        showLoading()
        // On success the Shopify lookups start, and raise the counter, before this request lowers
        // it. This keeps the counter from touching zero between the two phases.
        notificationRepository.fetchNotifications(success = { notifications ->
            notificationsDataLiveData.postValue(NotificationsData(notifications, belvirexConfiguration.app?.appIcon))
            fetchNotificationsShopifyData(notifications)
            hideLoading()
        }, failure = {
            notificationsErrorLiveData.postCall()
            hideLoading()
        })
    }

    /**
     * Uses postValue, so it can run on whatever thread a callback arrives on. Example: init raises
     * the counter to 1 and three lookups raise it to 4, so progress turns false only after all
     * four requests have ended.
     */
    @Synchronized
    private fun setLoadingCount(value: Int) {
        loadingCount = value
        when (loadingCount > 0) {
            true -> progressLiveData.postValue(true)
            false -> progressLiveData.postValue(false)
        }
    }

    private fun fetchNotificationsShopifyData(notifications: List<Notification>) {
        // Notifications without an id are skipped. Product and variant ids go through the helper,
        // while collection ids must parse as numbers, so a non-numeric collection id is dropped.
        val productIds = notifications.mapNotNull { it.productId?.let { id -> rawIdHelper.toProductId(id) } }
        val variantIds = notifications.mapNotNull { it.variantId?.let { id -> rawIdHelper.toVariantId(id) } }
        val collectionIds = notifications.mapNotNull { it.collectionId?.toLongOrNull() }

        // With nothing to look up, the counter is left untouched and the first request alone ends
        // the loading.
        if (productIds.isEmpty() && variantIds.isEmpty() && collectionIds.isEmpty()) return
        // On failure only the counter is lowered. The notifications keep whatever references they
        // had and no refresh happens.
        val failure: (Exception) -> Unit = {
            hideLoading()
        }
        if (productIds.isNotEmpty()) {
            showLoading()
            shopifyProductsDataSource.findProductsById(productsIds = productIds, success = { products ->
                setNotificationsProducts(notifications, products)
            }, failure = failure)
        }
        if (variantIds.isNotEmpty()) {
            showLoading()
            shopifyVariantsDataSource.findVariantsById(ids = variantIds, success = { variants ->
                setNotificationsVariants(notifications, variants)
            }, failure = failure)
        }
        if (collectionIds.isNotEmpty()) {
            showLoading()
            shopifyCollectionsDataSource.getCollectionsWithProducts(
                ids = collectionIds, productQuantity = 8, success = { collections ->
                    setNotificationsCollections(notifications, collections)
                }, failure = failure)
        }
    }

    /**
     * Matches each product's raw id against the notification's stored string id and keeps the
     * first match. Notifications sharing an id get the same product, and unmatched ones keep their
     * current value.
     */
    private fun setNotificationsProducts(notifications: List<Notification>, products: List<Storefront.Product>) {
        notifications.forEach { notification ->
            products.firstOrNull { rawIdHelper.rawId(it) == notification.productId }?.let { product ->
                notification.product = product
            }
        }
        onFinishedLoadingShopifyData()
    }

    private fun setNotificationsVariants(notifications: List<Notification>, variants: List<Storefront.ProductVariant>) {
        notifications.forEach { notification ->
            variants.firstOrNull { rawIdHelper.rawId(it) == notification.variantId }?.let { variant ->
                notification.variant = variant
            }
        }
        onFinishedLoadingShopifyData()
    }

    private fun setNotificationsCollections(notifications: List<Notification>, collections: List<Storefront.Collection>) {
        notifications.forEach { notification ->
            collections.firstOrNull { rawIdHelper.rawId(it) == notification.collectionId }?.let { collection ->
                notification.collection = collection
            }
        }
        onFinishedLoadingShopifyData()
    }

    /**
     * Every successful lookup ends here, so the data LiveData is refreshed once per lookup type.
     */
    private fun onFinishedLoadingShopifyData() {
        notificationsDataLiveData.refresh()
        hideLoading()
    }

    /**
     * Each call must be paired with exactly one hideLoading from a success or failure path, or
     * progress never clears.
     */
    private fun showLoading() {
        setLoadingCount(loadingCount + 1)
    }

    private fun hideLoading() {
        setLoadingCount(loadingCount - 1)
    }
}
