/*
 * Retrofit endpoints for a customer's wishlist: read it, add a variant and remove one, each
 * answered with a WishlistResponse.
 */
package co.belvirex.app.utils.apiservices

import co.belvirex.app.models.wishlist.WishlistRemoveRequestBody
import co.belvirex.app.models.wishlist.WishlistRequestBody
import co.belvirex.app.models.wishlist.WishlistResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Simplistic's wishlist: each answer carries the customer's whole wishlist.
 */
interface SimplisticWishlistService {

    /**
     * The read names the customer in query parameters; the two changes carry their data in request
     * bodies.
     */
    @GET("wishlist")
    fun getWishlist(
        @Query("customer_id") customerId: String,
        @Query("ctk") ctk: String
    ): Call<WishlistResponse>

    @POST("wishlist/add")
    fun addVariant(@Body body: WishlistRequestBody): Call<WishlistResponse>

    @POST("wishlist/remove")
    fun removeVariant(@Body body: WishlistRemoveRequestBody): Call<WishlistResponse>
}
