package co.belvirex.app.models.recharge

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A customer's Recharge charges and subscriptions, fetched together.
 */
data class ChargesAndSubscriptions(
    @Expose
    @SerializedName("charges")
    val charges: List<Charge> = listOf(),
    @Expose
    @SerializedName("subscriptions")
    val subscriptions: List<Subscription> = listOf()
)
