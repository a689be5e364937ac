package co.belvirex.app.loyalty.models.requests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The body of the loyalty integration's request, naming the integration. */
data class RedeemOptionsRequest(
    @Expose
    @SerializedName("integration")
    val integration: String
)
