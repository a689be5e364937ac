/*
 * Declares a Retrofit interface for the Stamped review API, with one GET that pages through
 * reviews and one form-encoded POST that submits a review. Both calls send apiKey and storeUrl as
 * query parameters.
 */
package co.belvirex.app.productdetails.utils.apiservices

import co.belvirex.app.productdetails.models.StampedProductReview

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface StampedProductReviewService {

    @GET("widget/reviews?type=")
    fun getReview(
        @Query("apiKey") apiKey: String,
        @Query("storeUrl") storeUrl: String,
        @Query("productIds") productIds: String,
        @Query("page") page: Int
    ): Call<StampedProductReview>

    /**
     * The POST returns the raw ResponseBody, so callers parse it themselves, and the productSKU
     * field is filled from the appKey argument.
     */
    @POST("reviews2")
    @FormUrlEncoded
    fun postProductReview(
        @Query("apiKey") apiKey: String,
        @Query("storeUrl") storeUrl: String,
        @Field("productId") productId: String,
        @Field("author") displayName: String,
        @Field("email") email: String,
        @Field("reviewRating") reviewScore: Int,
        @Field("reviewTitle") reviewTitle: String,
        @Field("reviewMessage") reviewContent: String,
        @Field("productName") productTitle: String,
        @Field("productSKU") appKey: String
    ): Call<ResponseBody>

}
