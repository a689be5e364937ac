/*
 * init stores the product, lets the parent view model set up its options and pick an initial
 * variant. onAddToBagClicked then adds the selected variant to the cart in a coroutine. On success
 * it calls updateCartEvent, which the sheet observes in order to close itself. On failure it posts
 * a message for the view to show.
 */
package co.belvirex.app.modules.quickadd

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import co.belvirex.app.R
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.modules.quickopenproduct.QuickOpenProductViewModel
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepositoryInterface
import com.shopify.buy3.Storefront
import kotlinx.coroutines.launch

/**
 * The quick-add sheet of a product in a list: the selected variant goes into the bag.
 */
class QuickAddViewModel(
    shopifyStoreRepository: ShopifyStoreRepositoryInterface = ShopifyStoreRepository,
    private val resourceRepository: ResourceRepositoryInterface = ResourceRepository
) : QuickOpenProductViewModel() {

    /**
     * Null until init runs, and onAddToBagClicked does nothing while it is.
     */
    private var product: Storefront.Product? = null

    /**
     * The button label is read once, when the view model is created, and never changes afterwards.
     */
    val addToBagButtonTextLiveData: LiveData<Int> = MutableLiveData(shopifyStoreRepository.getAddToCartRes())
    val addProductErrorLiveEvent = SingleLiveEvent<String>()

    fun init(product: Storefront.Product, collection: Storefront.Collection?) {
        this.product = product
        setupProduct(product)
        updateSelectedVariant(product, null)
    }

    fun onAddToBagClicked() {
        val product = product ?: return
        // Without a selected variant the tap does nothing and no error is posted.
        val variant = getSelectedVariant() ?: return

        // Launched in viewModelScope, so the add is cancelled if the view model is cleared while
        // it runs.
        viewModelScope.launch {
            try {
                cartRepository.addProduct(CartItem(product, variant))
                updateCartEvent.call()
            } catch (error: Exception) {
                // A UserException's message is shown as it is. Any other failure, or a
                // UserException with a null message, becomes the generic something-went-wrong
                // text.
                addProductErrorLiveEvent.value = (error as? UserException)?.message
                    ?: resourceRepository.getString(R.string.something_went_wrong)
            }
        }
    }
}
