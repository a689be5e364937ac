package co.belvirex.app.productdetails.models

import com.google.gson.annotations.SerializedName

/**
 * Yotpo's answer to a posted review: [code] 200 when it was taken, else [message] says why.
 */
class PostYotpoProductReviewResponse(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("message")
    val message: String? = null
)
