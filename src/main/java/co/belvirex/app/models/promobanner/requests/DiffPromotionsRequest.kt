package co.belvirex.app.models.promobanner.requests

import com.google.gson.annotations.SerializedName

/** The promo engine's request: the shop's domain, the code the person entered and the cart. */
data class DiffPromotionsRequest(
    @SerializedName("domain") val domain: String,
    @SerializedName("discountCode") val discountCode: String,
    @SerializedName("cart") val cart: DiffCartRequest
)
