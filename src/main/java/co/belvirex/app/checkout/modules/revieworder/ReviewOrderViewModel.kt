/*
 * Holds the review screen's state: the checkout, the shipping rates, a loading flag and the cart
 * products exposed by the cart repository. The checkout starts as the one stored in
 * GooglePayCheckoutRepository. A rate change goes through the checkout data source. On success the
 * result is written back to that shared repository and to the LiveData.
 */
package co.belvirex.app.checkout.modules.revieworder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.models.checkout.ShippingRate
import co.belvirex.app.utils.LogInterface
import co.belvirex.app.utils.Logger
import co.belvirex.app.utils.dataSources.shopify.checkout.checkout.CheckoutDataSource
import co.belvirex.app.utils.dataSources.shopify.checkout.checkout.CheckoutDataSourceInterface
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.cart.CartRepositoryInterface
import co.belvirex.app.utils.repositories.googlepayrepository.GooglePayCheckoutRepository

class ReviewOrderViewModel constructor(
    private val checkoutDataSource: CheckoutDataSourceInterface = CheckoutDataSource,
    private val logger: LogInterface = Logger,
    cartRepository: CartRepositoryInterface = CartRepository,
) : ViewModel() {

    var checkout = MutableLiveData<Checkout>()
    var shippingRates = MutableLiveData<List<ShippingRate>>()
    var progress = MutableLiveData<Boolean>()
    var productsLiveData: LiveData<List<CartItem>> = cartRepository.productsLiveData

    init {
        // postValue delivers the value later on the main thread, so checkout.value can still be
        // null right after construction.
        checkout.postValue(GooglePayCheckoutRepository.checkout)
    }

    fun setupShippingRates(rates: List<ShippingRate>?) {
        // A null list leaves shippingRates unchanged.
        rates?.let {
            shippingRates.postValue(it)
        }
    }

    fun updateShippingRate(rate: ShippingRate) {
        // If no checkout has been delivered yet, the rate change is dropped without showing
        // progress.
        val currentCheckout = checkout.value ?: return

        progress.postValue(true)
        // On success the shared repository and the Google Pay cart are updated before the UI. On
        // failure the error is logged and the old checkout stays. Both paths clear progress.
        checkoutDataSource.updateCheckout(
            id = currentCheckout.id,
            shippingRate = rate,
            success = {
                GooglePayCheckoutRepository.checkout = it
                GooglePayCheckoutRepository.updatePayCartShipping(it)
                checkout.postValue(it)
                progress.postValue(false)
            },
            failure = {
                logger.logError("updateShippingRate", it.localizedMessage, it)
                progress.postValue(false)
            }
        )
    }
}
