/*
 * Declares a Retrofit interface for Yotpo reviews, with a paged GET of one product's reviews and a
 * form-encoded POST of a new review. Both paths are relative to the Retrofit base URL.
 */
package co.belvirex.app.productdetails.utils.apiservices

import co.belvirex.app.productdetails.models.PostYotpoProductReviewResponse
import co.belvirex.app.productdetails.models.YotpoProductReviewResponse

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface YotpoProductReviewService {


    /**
     * productId is placed into the path, while page and per_page set the page number and page
     * size.
     */
    @GET("products/{productId}/reviews.json")
    fun getReview(
        @Path("productId") productId: String,
        @Query("page") page: Int,
        @Query("per_page") pageSize: Int,
    ): Call<YotpoProductReviewResponse>


    /**
     * The application key travels in the form body as appkey, next to the review fields and the
     * product SKU.
     */
    @FormUrlEncoded
    @POST("reviews/")
    fun postProductReview(@Field("review_score") reviewScore: Int,
                          @Field("review_title") reviewTitle: String,
                          @Field("review_content") reviewContent: String,
                          @Field("display_name") userName: String,
                          @Field("email") userEmail: String,
                          @Field("sku") productId: String,
                          @Field("product_title") productTitle: String,
                          @Field("appkey") appKey: String
    ): Call<PostYotpoProductReviewResponse>

}
