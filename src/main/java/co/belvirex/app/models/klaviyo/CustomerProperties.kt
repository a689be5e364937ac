package co.belvirex.app.models.klaviyo

import com.google.gson.annotations.SerializedName

/**
 * Who an event is about, as Klaviyo identifies a person: by email.
 */
data class CustomerProperties(
    @SerializedName("\$email")
    val email: String
)
