package co.belvirex.app.models.promobanner.responses

import com.google.gson.annotations.SerializedName

/** A cart line the promotion applies to: its discounted line total and the promotion's message. */
data class DiffLineItemResponse(
    @SerializedName("variantId") val variantId: Long,
    @SerializedName("totalPrice") val totalPrice: Double,
    @SerializedName("message") val message: String?,
    @SerializedName("percentage") val percentage: Double?
)
