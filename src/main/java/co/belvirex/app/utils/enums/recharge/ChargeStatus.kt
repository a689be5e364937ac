/*
 * Gson reads the uppercase annotation text, which equals each constant's name; a lowercase status
 * such as "success" matches none and reads as null.
 */
package co.belvirex.app.utils.enums.recharge

import com.google.gson.annotations.SerializedName

/**
 * A Recharge charge's status, as the Recharge API writes it.
 */
enum class ChargeStatus {
    @SerializedName("SUCCESS") SUCCESS,
    @SerializedName("QUEUED") QUEUED,
    @SerializedName("SKIPPED") SKIPPED,
    @SerializedName("ERROR") ERROR,
    @SerializedName("REFUNDED") REFUNDED,
    @SerializedName("PARTIALLY_REFUNDED") PARTIALLY_REFUNDED
}
