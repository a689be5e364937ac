/*
 * Gson maps a Stamped reviews answer onto StampedProductReview and its StampedReview items.
 * toProductReview then converts them into the app's ProductReview, one Review per item, with the
 * total and rating carried across unchanged.
 */
package co.belvirex.app.productdetails.models

import co.belvirex.app.models.ProductReview
import co.belvirex.app.models.Review
import com.google.gson.annotations.SerializedName

/**
 * Stamped's answer to widget/reviews: one page of a product's reviews, how many there are in all
 * and their average rating.
 */
class StampedProductReview(
    @SerializedName("data")
    val data: List<StampedReview>? = null,
    @SerializedName("page")
    val page: Int = 0,
    @SerializedName("total")
    val total: Int = 0,
    @SerializedName("rating")
    val rating: Float = 0f
) {
    /**
     * A missing data list yields a ProductReview with no reviews, but with the total and rating as
     * given.
     */
    fun toProductReview(): ProductReview = ProductReview(
        reviews = data.orEmpty().map { it.toReview() }.toMutableList(),
        total = total,
        averageRating = rating
    )
}

class StampedReview(
    @SerializedName("author")
    val author: String? = null,
    @SerializedName("reviewTitle")
    val reviewTitle: String? = null,
    @SerializedName("reviewMessage")
    val reviewMessage: String? = null,
    @SerializedName("reviewRating")
    val reviewRating: Float = 0f
) {
    /**
     * An absent author, title or message becomes an empty string, so Review never receives null
     * text.
     */
    fun toReview() = Review(
        title = reviewTitle.orEmpty(),
        reviewerName = author.orEmpty(),
        body = reviewMessage.orEmpty(),
        score = reviewRating
    )
}
