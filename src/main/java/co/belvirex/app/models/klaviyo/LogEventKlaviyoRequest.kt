package co.belvirex.app.models.klaviyo

import com.google.gson.annotations.SerializedName

/**
 * One event for Klaviyo's track API: the account's public key, the event's name, the person
 * (none before login) and the event's properties.
 */
data class LogEventKlaviyoRequest(
    @SerializedName("token")
    val token: String,
    @SerializedName("event")
    val event: String,
    @SerializedName("customer_properties")
    val customerProperties: CustomerProperties?,
    @SerializedName("properties")
    val properties: Map<String, String>
)
