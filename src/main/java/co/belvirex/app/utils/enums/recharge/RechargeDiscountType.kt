/*
 * Gson reads the lowercase JSON text, e.g. "fixed_amount" to FIXED_AMOUNT; text matching neither
 * reads as null.
 */
package co.belvirex.app.utils.enums.recharge

import com.google.gson.annotations.SerializedName

/**
 * How a Recharge subscription discount is given, as Recharge names it.
 */
enum class RechargeDiscountType {
    @SerializedName("percentage")
    PERCENTAGE,

    @SerializedName("fixed_amount")
    FIXED_AMOUNT
}
