package co.belvirex.app.models.recharge

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The answer to identifying a customer to the back end: the token for their Recharge and loyalty
 * requests.
 */
data class RechargeAuthResponse(
    @Expose
    @SerializedName("authToken")
    val authToken: String? = null
)
