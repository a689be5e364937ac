/*
 * Maps each Recharge operation to a relative path under the base URL that RechargeDataSource
 * supplies. Reads use GET and changes use POST or PUT. The activate, cancel, skip and unskip
 * actions take all their data from the path and send no body.
 */
package co.belvirex.app.utils.dataSources.recharge

import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.models.recharge.Charge
import co.belvirex.app.models.recharge.ChargesAndSubscriptions
import co.belvirex.app.models.recharge.Subscription

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The Recharge service of the integrations (`<belvirex.services.url>/recharge/`); every request
 * carries the customer's auth token (see BelvirexUserRepository) as its Authorization header.
 */
interface RechargeService {

    /**
     * Typed as a raw ResponseBody, so no model is parsed from the answer.
     */
    @GET("customer")
    fun fetchCustomer(): Call<ResponseBody>

    /**
     * The subscriptions path answers both the charges and the subscriptions in one model.
     */
    @GET("subscriptions")
    fun fetchChargesAndSubscriptions(): Call<ChargesAndSubscriptions>

    @GET("charges")
    fun fetchCharges(): Call<List<Charge>>

    @GET("addresses")
    fun fetchAddresses(): Call<List<CheckoutAddress>>

    @POST("addresses")
    fun createAddress(@Body address: CheckoutAddress): Call<CheckoutAddress>

    /**
     * The id is nullable because it comes straight from the address model; it fills the id segment
     * of the path.
     */
    @PUT("addresses/{id}")
    fun updateAddress(@Path("id") id: Int?, @Body address: CheckoutAddress): Call<CheckoutAddress>

    @PUT("subscriptions/{id}")
    fun updateSubscription(@Path("id") id: Int?, @Body subscription: Subscription): Call<Subscription>

    /**
     * Both ids are path segments and no body is sent.
     */
    @POST("subscriptions/{id}/address/{addressId}")
    fun updateSubscriptionAddress(@Path("id") id: Int, @Path("addressId") addressId: Int): Call<Subscription>

    @POST("subscriptions/{id}/activate")
    fun activateSubscription(@Path("id") id: Int): Call<Subscription>

    @POST("subscriptions/{id}/cancel")
    fun deactivateSubscription(@Path("id") id: Int): Call<Subscription>

    @POST("charges/{id}/skip/{subscriptionId}")
    fun skipCharge(@Path("id") id: Int, @Path("subscriptionId") subscriptionId: Int): Call<Charge>

    @POST("charges/{id}/unskip/{subscriptionId}")
    fun unskipCharge(@Path("id") id: Int, @Path("subscriptionId") subscriptionId: Int): Call<Charge>
}
