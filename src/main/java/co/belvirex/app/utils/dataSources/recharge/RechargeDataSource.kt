/*
 * Wraps each Recharge endpoint in a one-line method. Each method builds a Retrofit service bound
 * to the integration's URL and the given auth token, starts the call with runService so the
 * callbacks fire when it ends, and returns an adapter that can cancel it. No state is kept between
 * calls, so every method needs the token again. Rechargeable products come instead from a Parse
 * cloud function that takes the app id and no token.
 */
package co.belvirex.app.utils.dataSources.recharge

import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.models.recharge.Charge
import co.belvirex.app.models.recharge.ChargesAndSubscriptions
import co.belvirex.app.models.recharge.RechargeProduct
import co.belvirex.app.models.recharge.Subscription
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRetrofitCallAdapter
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.helpers.RetrofitHelper
import co.belvirex.app.utils.helpers.runService

import com.parse.FunctionCallback
import com.parse.ParseCloud

import retrofit2.Call

/**
 * The customer's Recharge data: subscriptions, charges and addresses through the Recharge service
 * with the customer's auth token, and the rechargeable products from the Parse back end. Each
 * request answers through exactly one of its callbacks, on the main thread.
 */
object RechargeDataSource {

    /**
     * A fresh service is built for every request, so each call uses only the token passed to that
     * method and never one from an earlier call.
     */
    private fun service(authToken: String): RechargeService =
        RetrofitHelper.createClient(IntegrationsValues.RECHARGE.url, authToken)
            .create(RechargeService::class.java)

    /**
     * Starts the call and returns a handle on that same Call object, so cancelling the handle
     * targets the request the callbacks are waiting on.
     */
    private fun <T> Call<T>.start(
        success: (T) -> Unit,
        failure: ((Throwable) -> Unit)?
    ): CancellableRequest {
        // The call is started before the adapter is created, so the request is already under way
        // when the caller receives the handle.
        runService(success, failure)
        return CancellableRetrofitCallAdapter(this)
    }

    /**
     * The response body is not read; success only signals that the request completed without
     * error.
     */
    fun fetchCustomer(authToken: String, success: () -> Unit, failure: ((Throwable) -> Unit)?) =
        service(authToken).fetchCustomer().start({ success() }, failure)

    fun fetchChargesAndSubscriptions(
        authToken: String,
        success: (ChargesAndSubscriptions) -> Unit,
        failure: ((Throwable) -> Unit)?
    ) = service(authToken).fetchChargesAndSubscriptions().start(success, failure)

    fun fetchChargesByUser(
        authToken: String,
        success: (List<Charge>) -> Unit,
        failure: ((Throwable) -> Unit)?
    ) = service(authToken).fetchCharges().start(success, failure)

    fun fetchAddresses(
        authToken: String,
        success: (List<CheckoutAddress>) -> Unit,
        failure: ((Throwable) -> Unit)?
    ) = service(authToken).fetchAddresses().start(success, failure)

    fun createAddress(
        authToken: String,
        address: CheckoutAddress,
        success: (CheckoutAddress) -> Unit,
        failure: ((Throwable) -> Unit)?
    ) = service(authToken).createAddress(address).start(success, failure)

    /**
     * The address's own id goes into the path to pick the record, and the whole address is sent as
     * the body.
     */
    fun updateAddress(
        authToken: String,
        address: CheckoutAddress,
        success: (CheckoutAddress) -> Unit,
        failure: ((Throwable) -> Unit)?
    ) = service(authToken).updateAddress(address.id, address).start(success, failure)

    /**
     * Same shape as updateAddress: the subscription's id picks the record, and the subscription is
     * the body.
     */
    fun updateSubscription(
        authToken: String,
        subscription: Subscription,
        success: (Subscription) -> Unit,
        failure: ((Throwable) -> Unit)?
    ) = service(authToken).updateSubscription(subscription.id, subscription).start(success, failure)

    /**
     * The service method takes the subscription id first and then the address id, the reverse of
     * this method's parameter order.
     */
    fun updateSubscriptionAddress(
        authToken: String,
        addressId: Int,
        subscriptionId: Int,
        success: (Subscription) -> Unit,
        failure: ((Throwable) -> Unit)?
    ) = service(authToken).updateSubscriptionAddress(subscriptionId, addressId).start(success, failure)

    fun activateSubscription(
        authToken: String,
        id: Int,
        success: (Subscription) -> Unit,
        failure: ((Throwable) -> Unit)?
    ) = service(authToken).activateSubscription(id).start(success, failure)

    /**
     * Sends the subscription id to the service's cancel path; the answer is the subscription as
     * the service returns it.
     */
    fun deactivateSubscription(
        authToken: String,
        id: Int,
        success: (Subscription) -> Unit,
        failure: ((Throwable) -> Unit)?
    ) = service(authToken).deactivateSubscription(id).start(success, failure)

    /**
     * Both ids go into the path, charge first, so the skip applies to that charge for that one
     * subscription.
     */
    fun skipChargeUpdate(
        authToken: String,
        chargeId: Int,
        subscriptionId: Int,
        success: (Charge) -> Unit,
        failure: ((Throwable) -> Unit)?
    ): CancellableRequest = service(authToken).skipCharge(chargeId, subscriptionId).start(success, failure)

    /**
     * The counterpart of skipChargeUpdate, taking the same pair of ids in the same order.
     */
    fun unskipChargeUpdate(
        authToken: String,
        chargeId: Int,
        subscriptionId: Int,
        success: (Charge) -> Unit,
        failure: ((Throwable) -> Unit)?
    ): CancellableRequest = service(authToken).unskipCharge(chargeId, subscriptionId).start(success, failure)

    /**
     * The app's rechargeable products, from the Parse function "mobile_getRechargeProducts" (each
     * a map that RechargeProduct.deserialize reads).
     */
    fun fetchRechargeProducts(
        success: (List<RechargeProduct>) -> Unit,
        appId: String,
        failure: ((Throwable) -> Unit)? = null
    ) {
        // Runs through Parse's background call and returns nothing, so unlike the service calls
        // this request cannot be cancelled by the caller.
        ParseCloud.callFunctionInBackground(
            "mobile_getRechargeProducts",
            mapOf("appId" to appId),
            FunctionCallback<List<HashMap<String, Any>>> { result, e ->
                if (e != null) {
                    // When failure is left null, the error is dropped and no callback runs.
                    failure?.invoke(e)
                } else {
                    // A null result is treated as an empty list, so success receives an empty list
                    // rather than the request failing.
                    success(result.orEmpty().map { RechargeProduct.deserialize(it) })
                }
            }
        )
    }
}
