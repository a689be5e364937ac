/*
 * Declares a Retrofit interface for TrustSpot reviews. The GET looks up reviews by the mid key and
 * the sku, and the POST sends a form-encoded widget review.
 */
package co.belvirex.app.productdetails.utils.apiservices

import co.belvirex.app.productdetails.models.PostTrustSpotProductReviewResponse
import co.belvirex.app.productdetails.models.TrustSpotProductReviewResponse

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface TrustSpotProductReviewService {

    @GET("product_review")
    fun fetchProductReviews(
        @Query("mid") serviceKey: String,
        @Query("sku") productId: String
    ): Call<TrustSpotProductReviewResponse>

    /**
     * The rating goes as a Float, and the service key goes as a form field rather than a query
     * parameter.
     */
    @POST("submit_widget_pr")
    @FormUrlEncoded
    fun postProductReview(
        @Field("key") serviceKey: String,
        @Field("pid") productHandle: String,
        @Field("ts_sv") productRating: Float,
        @Field("ts_t") reviewContent: String,
        @Field("ts_n") reviewerFirstName: String,
        @Field("ts_e") reviewerEmail: String
    ): Call<PostTrustSpotProductReviewResponse>

}
