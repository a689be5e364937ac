package co.belvirex.app.loyalty.models.responses

import co.belvirex.app.loyalty.models.reward.Reward
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The rewards the points can buy. */
data class RedeemOptionsResult(
    @Expose
    @SerializedName("products")
    val products: List<Reward>?
)
