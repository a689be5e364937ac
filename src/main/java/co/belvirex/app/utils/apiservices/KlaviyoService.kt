/*
 * Declares the two Klaviyo calls as Retrofit endpoints, relative to the base URL the client is
 * built with. Both return the raw response body for the caller to read.
 */
package co.belvirex.app.utils.apiservices

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Returns Retrofit Calls, so nothing is sent until the caller executes or enqueues them.
 */
interface KlaviyoService {

    /**
     * Tracks an event: the whole request (a [co.belvirex.app.models.klaviyo.LogEventKlaviyoRequest]
     * as Base64 JSON) travels in the X-Authorization header.
     */
    @GET("track")
    fun logEvent(
        @Header("X-Authorization") authorization: String
    ): Call<ResponseBody>

    /**
     * Subscribes [email] to the back-in-stock notice of the variant [variantId] of the Klaviyo
     * account [key]; [platform] is the shop's platform ("shopify").
     */
    @POST("onsite/components/back-in-stock/subscribe")
    @FormUrlEncoded
    fun subscribeToBIS(
        @Field("a") key: String,
        @Field("email") email: String,
        @Field("variant") variantId: String,
        @Field("platform") platform: String
    ): Call<ResponseBody>
}
