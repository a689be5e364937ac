package co.belvirex.app.models.promobanner.requests

import com.google.gson.annotations.SerializedName

/** The cart sent to the promo engine. */
data class DiffCartRequest(
    @SerializedName("totalPrice") val totalPrice: Double,
    @SerializedName("totalQuantity") val totalQuantity: Int,
    @SerializedName("currency") val currency: String,
    @SerializedName("lineItems") val lineItems: List<DiffCartItem>
)
