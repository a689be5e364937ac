/*
 * Gson reads a TrustSpot review answer into this class and its TrustSpotReview items.
 * toProductReview maps them onto the app's ProductReview, using total_reviews and average_rating
 * as the total and the average.
 */
package co.belvirex.app.productdetails.models

import co.belvirex.app.models.ProductReview
import co.belvirex.app.models.Review
import com.google.gson.annotations.SerializedName

/**
 * TrustSpot's answer to product_review: all of a product's reviews, their count and average.
 */
class TrustSpotProductReviewResponse(
    @SerializedName("reviews")
    val reviews: List<TrustSpotReview>? = null,
    @SerializedName("total_reviews")
    val totalReviews: Int = 0,
    @SerializedName("average_rating")
    val averageRating: Float = 0f
) {
    /** Null when the answer carries no reviews list (e.g. an unknown merchant). */
    fun toProductReview(): ProductReview? = reviews?.let { list ->
        ProductReview(
            reviews = list.map {
                // A review's missing name, title or text becomes an empty string, and a missing
                // rating stays at the 0 default. An empty reviews list still gives a
                // ProductReview; only a null list gives null.
                Review(
                    title = it.title.orEmpty(),
                    reviewerName = it.name.orEmpty(),
                    body = it.review.orEmpty(),
                    score = it.rating
                )
            }.toMutableList(),
            total = totalReviews,
            averageRating = averageRating
        )
    }
}

class TrustSpotReview(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("rating")
    val rating: Float = 0f,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("review")
    val review: String? = null
)
