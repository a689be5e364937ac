package co.belvirex.app.productdetails.models

import com.google.gson.annotations.SerializedName

/**
 * TrustSpot's answer to a posted review: [error] is blank when it was taken.
 */
class PostTrustSpotProductReviewResponse(
    @SerializedName("error")
    val error: String? = null
)
