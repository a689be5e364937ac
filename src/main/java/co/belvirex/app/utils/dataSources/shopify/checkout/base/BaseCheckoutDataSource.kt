/*
 * Creates Shopify Storefront checkouts from cart items, sets a checkout's shipping line and polls
 * for shipping rates, turning each response into an app Checkout or an app exception. Checkout
 * creation sends a mutation through a retry handler from buildCreateCheckoutRetryHandler, which
 * keeps retrying while neither a checkout nor user errors come back. That handler and the final
 * callbacks share isCheckoutBeingThrottledLiveData: the handler sets it to true during throttling
 * when polling is enabled, and the result callbacks set it back to false. Shipping rates are
 * re-queried up to 30 times until the checkout marks them ready.
 */
package co.belvirex.app.utils.dataSources.shopify.checkout.base

import androidx.lifecycle.MutableLiveData

import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.models.checkout.ShippingRate
import co.belvirex.app.utils.Logger
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import co.belvirex.app.utils.dataSources.shopify.checkout.CheckoutQueries
import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelper
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.extensions.shopify.asCheckout
import co.belvirex.app.utils.extensions.shopify.getAllErrorMessages
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.utils.sealeds.CheckoutCreationException

import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.GraphError
import com.shopify.buy3.RetryHandler
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID
import com.shopify.graphql.support.Input

abstract class BaseCheckoutDataSource: BaseCheckoutDataSourceInterface {

    override fun createCheckout(
        cartItems: List<CartItem>,
        currency: String,
        userEmail: String?,
        success: (checkout: Checkout) -> Unit,
        failure: (error: Exception) -> Unit
    ): CancellableRequest {
        // Line items are built from the list returned by trimInputArrayToShopLimit, not from
        // cartItems directly.
        val trimmedList = ShopifyHelper.trimInputArrayToShopLimit(cartItems)

        val input = Storefront.CheckoutCreateInput()
        // With no email, the input's email is left unset rather than set to null.
        if (userEmail != null) {
            input.email = userEmail
        }
        input.lineItemsInput = Input.value(trimmedList.map { cartItem ->
            Storefront.CheckoutLineItemInput(cartItem.count, cartItem.variant.id).apply {
                customAttributes = cartItem.getAttributesInput()
            }
        })
        // Enum valueOf throws IllegalArgumentException before any request if currency is not an
        // exact constant name, so "USD" works and "usd" throws.
        input.presentmentCurrencyCode = Storefront.CurrencyCode.valueOf(currency)

        // The handler gets the caller's failure so it can report that throttling has started while
        // retries go on, so failure may be called more than once for one request.
        val retryHandler = buildCreateCheckoutRetryHandler(failure)

        return ShopifyHelper.mutationCancellableCallWithRetry(
            CheckoutQueries.createCheckoutQuery(input),
            retryHandler,
            success = { response ->
                if (isThrottledError(response.errors)) {
                    // A response that is still throttled here means the retry handler stopped
                    // without an unthrottled answer, so the flag is cleared and a timeout is
                    // reported.
                    isCheckoutBeingThrottledLiveData.postValue(false)
                    failure(CheckoutCreationException.CheckoutThrottleTimedOut())
                } else {
                    //reset the isCheckoutBeingThrottledLiveData to false once a response arrives unthrottled
                    if (isCheckoutBeingThrottledLiveData.value.orFalse()) {
                        // Only logs and posts when the flag is currently true, so an ordinary
                        // success does not post again.
                        Logger.logInfo("Successfull Checkout Throttle", "Checkout throttle ended successfully")
                        isCheckoutBeingThrottledLiveData.postValue(false)
                    }
                    val data = response.data
                    // A null checkoutUserErrors list makes the safe call yield null, which fails
                    // both this test and the == false test below, so it ends in GenericException,
                    // as does null data.
                    if (data?.checkoutCreate?.checkoutUserErrors?.isNullOrEmpty() == true && data.checkoutCreate?.checkout != null) {
                        val checkout = data.checkoutCreate!!.checkout.asCheckout()
                        success(checkout)
                    } else if (data?.checkoutCreate?.checkoutUserErrors?.isNullOrEmpty() == false) {
                        // All user error messages are combined into one UserException.
                        failure(UserException(data.checkoutCreate?.checkoutUserErrors?.getAllErrorMessages()))
                    } else {
                        failure(CheckoutCreationException.GenericException())
                    }
                }
            },
            failure = { error ->
                isCheckoutBeingThrottledLiveData.postValue(false)
                when (error) {
                    is GraphError.NetworkError -> failure(CheckoutCreationException.NetworkUnreachableException())
                    is GraphError.CallCanceledError -> failure(CheckoutCreationException.CallCanceledError())
                    else -> failure(CheckoutCreationException.GenericException())
                }
            }
        )
    }

    override fun updateCheckout(
        id: String,
        shippingRate: ShippingRate,
        success: (checkout: Checkout) -> Unit,
        failure: (error: Exception) -> Unit
    ): CancellableRequest {
        // A single attempt with no retry. Success needs a non-null, empty user-error list and a
        // checkout; anything else becomes a UserException built from the error messages, and
        // transport failures are passed on unchanged.
        return ShopifyHelper.mutationCancellableCall(
            CheckoutQueries.updateShippingRateQuery(ID(id), shippingRate.handle),
            success = { response ->
                val checkoutUpdate = response.checkoutShippingLineUpdate
                if (checkoutUpdate.checkoutUserErrors?.isEmpty() == true && checkoutUpdate.checkout != null) {
                    success(checkoutUpdate.checkout.asCheckout())
                } else {
                    failure(UserException(checkoutUpdate.checkoutUserErrors.getAllErrorMessages()))
                }
            },
            failure = {
                failure(it)
            }
        )
    }

    override fun fetchShippingRates(
        checkoutID: String,
        success: (checkout: Checkout) -> Unit,
        failure: (error: Exception) -> Unit
    ): CancellableRequest {

        // keep polling until the checkout reports its shipping rates as ready
        val retryHandler = ShopifyHelper.buildQueryRootRetryHandler(
            maxAttempts = 30,
            retryWhen = { result ->
                val checkout = (result as? GraphCallResult.Success)?.response?.data?.node as? Storefront.Checkout
                checkout?.availableShippingRates?.ready != true
            }
        )

        return ShopifyHelper.cancellableCallWithRetry(
            CheckoutQueries.shippingRatesQuery(ID(checkoutID)),
            retryHandler
        ){
            // Failure is reported if the returned node is not a Checkout.
            val checkout = it.node as? Storefront.Checkout
            // After the 30th attempt the checkout is delivered even if its rates are still not
            // ready.
            if (checkout != null) success(checkout.asCheckout()) else failure(CheckoutCreationException.GenericException())
        }

    }

    /**
     * Starts with no value. Only the create retry handler posts true, and postValue applies later
     * on the main thread, so a read right after a post can still see the old value.
     */
    override val isCheckoutBeingThrottledLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    private fun buildCreateCheckoutRetryHandler(failure: (error: Exception) -> Unit) : RetryHandler<Storefront.Mutation> {
        val themeOptions = BelvirexConfiguration.themeOptions

        // Missing theme options count as polling disabled.
        val checkoutPollingEnabled = themeOptions?.isCheckoutPollingEnabled.orFalse()

        // Polling enabled gives 120 attempts 5000 ms apart, so up to 600,000 ms of delays if every
        // attempt is used. Disabled gives 1 attempt with a 2000 ms delay.
        val delayBetweenPolls: Long = if (checkoutPollingEnabled) 5000 else 2000
        val maxRetry: Int = if (checkoutPollingEnabled) 120 else 1

        // Retries while there is no checkout and the user-error list is null or empty. A
        // non-Success result turns the whole chain into null, and isNullOrEmpty of null is true,
        // so error results are retried too.
        return ShopifyHelper.buildMutationRetryHandler(
            maxAttempts = maxRetry,
            delay = delayBetweenPolls,
            retryWhen = { result ->
                if (result is GraphCallResult.Success && isThrottledError(result.response.errors)) {
                    val checkoutIsThrottledError = CheckoutCreationException.CheckoutThrottleStarted()
                    // With polling enabled, each throttled attempt posts true and calls failure
                    // again. Without polling, throttling is only logged.
                    if (checkoutPollingEnabled) {
                        isCheckoutBeingThrottledLiveData.postValue(true)
                        failure(checkoutIsThrottledError)
                    } else {
                        Logger.logError(
                            checkoutIsThrottledError.tag,
                            checkoutIsThrottledError.message,
                            null
                        )
                    }
                }
                val res = (result as? GraphCallResult.Success)?.response?.data?.checkoutCreate?.checkout
                res == null && (result as? GraphCallResult.Success)?.response?.data?.checkoutCreate?.checkoutUserErrors.isNullOrEmpty()
            }
        )

    }


    private fun isThrottledError(errors: List<com.shopify.graphql.support.Error>) : Boolean {
        // Only the first error's message is checked, ignoring case. An empty error list gives
        // false.
        return errors.firstOrNull()?.message()?.contains("Throttled", ignoreCase = true).orFalse()
    }
}
