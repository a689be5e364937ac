/*
 * Runs the checkout processing step. setup chooses a free, native or web completion path from the
 * checkout's amount due and the payment type. Each path ends by posting the products and a
 * COMPLETE state. A failed free or native checkout instead posts an out-of-stock state with its
 * products, a user message or a generic error resource. The checkout repository's secure payment
 * challenge is forwarded once through a mediator.
 */
package co.belvirex.app.checkout.modules.processing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.belvirex.app.R
import co.belvirex.app.checkout.utils.enums.CheckoutState
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.extensions.isZero
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.pokos.OutOfStockError
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.cart.CartRepositoryInterface
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepositoryInterface

/**
 * Both repositories default to the shared objects, so callers may pass other implementations of
 * the interfaces instead.
 */
class ProcessingViewModel(
    private val checkoutRepository: CheckoutRepositoryInterface = CheckoutRepository,
    private val cartRepository: CartRepositoryInterface = CartRepository
) : ViewModel()  {

    var errorLiveEvent: SingleLiveEvent<Int> = SingleLiveEvent()
    var userErrorLiveEvent: SingleLiveEvent<String> = SingleLiveEvent()
    var checkoutStateLiveData: MutableLiveData<CheckoutState> = MutableLiveData()
    var productsLiveData: MutableLiveData<List<CartItem>> = MutableLiveData()
    private val showSecurePaymentChallengeMediatorLiveData = MediatorLiveData<String>()

    fun getShowSecurePaymentChallengeLiveData(): LiveData<String> {
        return showSecurePaymentChallengeMediatorLiveData
    }

    init {
        // The mediator forwards only the first non-empty result; after that its own value stays
        // non-empty, so later results are dropped.
        showSecurePaymentChallengeMediatorLiveData.addSource(
            checkoutRepository.showSecurePaymentChallengeLiveData
        ) { result ->
            // Prevents the action from being run more than once
            if (showSecurePaymentChallengeMediatorLiveData.value.isNullOrEmpty() && !result.isNullOrEmpty()) {
                showSecurePaymentChallengeMediatorLiveData.postValue(result)
            }
        }
    }

    /**
     * A null payment type counts as CREDIT_CARD. A missing checkout, payment due or amount makes
     * isFreeOrder false. For example, an amount of zero with a null payment type follows the free
     * path.
     */
    fun setup(paymentType: PaymentType?) {
        val amount = checkoutRepository.getCheckout()?.paymentDueV2?.amountAsDecimal
        val isFreeOrder = amount?.isZero().orFalse()

        when {
            isFreeOrder && (paymentType ?: PaymentType.CREDIT_CARD).isNativeCheckout() -> {
                checkoutStateLiveData.postValue(CheckoutState.PROCESSING)
                completeFreeCheckout()
            }
            (paymentType ?: PaymentType.CREDIT_CARD).isNativeCheckout() -> {
                checkoutStateLiveData.postValue(CheckoutState.PROCESSING)
                completeNativeCheckout()
            }
            else -> {
                // The web path posts COMPLETE right away and never posts PROCESSING; the
                // repository is told afterwards.
                checkoutCompleted()
                checkoutRepository.webCheckoutCompleted()
            }
        }
    }

    private fun completeNativeCheckout() {
        checkoutRepository.completeNativeCheckout(
            successCallback = { checkoutCompleted() },
            errorCallback = { exception -> onFailedToCompleteCheckout(exception) })
    }

    private fun completeFreeCheckout() {
        checkoutRepository.completeFreeCheckout(
            successCallback = { checkoutCompleted() },
            errorCallback = { exception -> onFailedToCompleteCheckout(exception) }
        )
    }

    private fun checkoutCompleted() {
        // This takes the cart repository's current product list at completion time, which is null
        // if that LiveData was never set.
        productsLiveData.postValue(cartRepository.productsLiveData.value)
        checkoutStateLiveData.postValue(CheckoutState.COMPLETE)
    }

    private fun onFailedToCompleteCheckout(exception: Exception) {
        // Only OutOfStockError supplies its own product list; every other exception leaves
        // productsLiveData unchanged.
        when(exception) {
            is OutOfStockError -> {
                productsLiveData.postValue(exception.products)
                checkoutStateLiveData.postValue(CheckoutState.OUT_OF_STOCK)
            }
            is UserException -> userErrorLiveEvent.postValue(exception.message)
            else -> errorLiveEvent.postValue(R.string.processing_checkout_error)
        }
    }
}
