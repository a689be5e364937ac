/*
 * Retrofit interface for one form-encoded POST to the back end's mobile_identifyUser function,
 * where each parameter becomes a form field of the same name. It returns a Call, so the caller
 * decides whether to run it synchronously or enqueue it, and the response body is read as
 * RechargeAuthResponse.
 */
package co.belvirex.app.utils.services

import co.belvirex.app.models.recharge.RechargeAuthResponse

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The Parse back end's user identification: it checks the customer's Storefront token with the
 * shop and answers the token for the customer's Recharge and loyalty requests.
 */
interface BelvirexUserService {

    @POST("functions/mobile_identifyUser")
    @FormUrlEncoded
    fun identifyUser(
        @Field("appId") appId: String,
        @Field("customerId") customerId: String,
        @Field("customerToken") customerToken: String,
        @Field("customerTokenExpiration") customerTokenExpiration: String,
        @Field("shopifyApiKey") shopifyApiKey: String,
        @Field("shopifyStore") shopifyStore: String
    ): Call<RechargeAuthResponse>
}
