package co.belvirex.app.loyalty.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A way to earn more points (e.g. "Follow us"), with what it gives.
 */
data class WayToEarnExtra(
    @Expose
    @SerializedName("details")
    val details: String?,
    @Expose
    @SerializedName("rewardText")
    val rewardText: String?
)
