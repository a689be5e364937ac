package co.belvirex.app.models.swym

import com.google.gson.annotations.SerializedName

/** A customer's Swym ids: the registration id and the session id the lists calls send. */
data class SwymIntegrationResponse(
    @SerializedName("regId") val regId: String?,
    @SerializedName("sessionId") val sessionId: String?
)
