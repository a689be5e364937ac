package co.belvirex.app.loyalty.models.requests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The body of a reward's redemption: the integration, the person's email and the reward. */
data class RedeemCodeRequest(
    @Expose
    @SerializedName("integration")
    val integration: String,
    @Expose
    @SerializedName("email")
    val email: String,
    @Expose
    @SerializedName("rewardId")
    val rewardId: Long
)
