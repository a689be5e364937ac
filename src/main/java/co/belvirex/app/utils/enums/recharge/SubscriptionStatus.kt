/*
 * Gson reads the uppercase status text; text other than these three reads as null.
 */
package co.belvirex.app.utils.enums.recharge

import com.google.gson.annotations.SerializedName

/**
 * A Recharge subscription's status, as the Recharge API writes it: only an ACTIVE one is charged.
 */
enum class SubscriptionStatus {
    @SerializedName("ACTIVE") ACTIVE,
    @SerializedName("CANCELLED") CANCELLED,
    @SerializedName("EXPIRED") EXPIRED
}
