package co.belvirex.app.loyalty.models.requests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The body of the loyalty customer request: the integration and the person's email. */
data class CustomerRequest(
    @Expose
    @SerializedName("integration")
    val integration: String,
    @Expose
    @SerializedName("email")
    val email: String
)
