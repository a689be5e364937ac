package co.belvirex.app.loyalty.models.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The points balance and whether it buys at least one reward. */
data class CheckRedemptionResult(
    @Expose
    @SerializedName("pointsBalance")
    val pointsBalance: Int?,
    @Expose
    @SerializedName("canAffordAReward")
    val canAffordAReward: Boolean
)
