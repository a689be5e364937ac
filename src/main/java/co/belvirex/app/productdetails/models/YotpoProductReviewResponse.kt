/*
 * YotpoProductReviewResponse is itself a ProductReview, built from Yotpo's nested JSON by its
 * Deserializer, which the JsonAdapter annotation makes Gson use whenever this type is parsed. The
 * Deserializer reads the raw JSON into the private Yotpo classes that mirror the answer's shape.
 * It then flattens response.reviews and response.bottomline into the constructor's reviews, total
 * and average.
 */
package co.belvirex.app.productdetails.models

import co.belvirex.app.models.ProductReview
import co.belvirex.app.models.Review
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

/**
 * Yotpo's answer to products/{id}/reviews.json, read as the [ProductReview] it describes: the
 * page's reviews, the "bottomline" total and average score.
 */
@JsonAdapter(YotpoProductReviewResponse.Deserializer::class)
class YotpoProductReviewResponse(
    reviews: MutableList<Review>,
    total: Int,
    averageRating: Float
) : ProductReview(reviews, total, averageRating) {

    class Deserializer : JsonDeserializer<YotpoProductReviewResponse> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): YotpoProductReviewResponse {
            // A new Gson with default settings parses the nested shape, so options set on the Gson
            // that called this deserializer do not apply here.
            val body = Gson().fromJson(json, YotpoBody::class.java)
            val response = body.response
            // Every level may be absent: no response gives no reviews, total 0 and average 0f, and
            // a review without a user gets an empty reviewer name. With bottomline {total_review:
            // 42, average_score: 4.5}, the result has total 42 and averageRating 4.5.
            return YotpoProductReviewResponse(
                reviews = response?.reviews.orEmpty().map {
                    Review(
                        title = it.title.orEmpty(),
                        reviewerName = it.user?.displayName.orEmpty(),
                        body = it.content.orEmpty(),
                        score = it.score
                    )
                }.toMutableList(),
                total = response?.bottomline?.totalReview ?: 0,
                averageRating = response?.bottomline?.averageScore ?: 0f
            )
        }
    }

    private class YotpoBody(@SerializedName("response") val response: YotpoResponse? = null)

    private class YotpoResponse(
        @SerializedName("bottomline") val bottomline: YotpoBottomline? = null,
        @SerializedName("reviews") val reviews: List<YotpoReview>? = null
    )

    private class YotpoBottomline(
        @SerializedName("total_review") val totalReview: Int = 0,
        @SerializedName("average_score") val averageScore: Float = 0f
    )

    private class YotpoReview(
        @SerializedName("score") val score: Float = 0f,
        @SerializedName("title") val title: String? = null,
        @SerializedName("content") val content: String? = null,
        @SerializedName("user") val user: YotpoUser? = null
    )

    private class YotpoUser(@SerializedName("display_name") val displayName: String? = null)
}
