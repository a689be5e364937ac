package co.belvirex.app.models.swym

import com.google.gson.annotations.SerializedName

/** What the back end needs to get a customer's Swym ids. */
data class SwymIntegrationRequest(
    @SerializedName("appId") val appId: String,
    @SerializedName("partnerId") val partnerId: String,
    @SerializedName("email") val email: String,
    @SerializedName("merchantEndpoint") val merchantEndpoint: String
)
