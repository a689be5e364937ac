package co.belvirex.app.loyalty.models.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** A redeemed reward's code and the points left. */
data class RedeemCodeResult(
    @Expose
    @SerializedName("discountCode")
    val discountCode: String,
    @Expose
    @SerializedName("pointsBalance")
    val pointsBalance: Int?
)
