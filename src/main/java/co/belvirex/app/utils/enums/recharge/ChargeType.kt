/*
 * Gson reads the uppercase JSON text into these two constants; text matching neither reads as
 * null.
 */
package co.belvirex.app.utils.enums.recharge

import com.google.gson.annotations.SerializedName

/**
 * Whether a Recharge charge is the first order's (CHECKOUT) or a later, scheduled one (RECURRING).
 */
enum class ChargeType {
    @SerializedName("CHECKOUT") CHECKOUT,
    @SerializedName("RECURRING") RECURRING
}
