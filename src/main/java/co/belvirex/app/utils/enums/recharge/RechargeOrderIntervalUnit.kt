package co.belvirex.app.utils.enums.recharge

import com.google.gson.annotations.SerializedName

/**
 * The unit of a subscription's delivery interval, as Recharge names it.
 */
enum class RechargeOrderIntervalUnit {
    @SerializedName("day")
    DAY,

    @SerializedName("week")
    WEEK,

    @SerializedName("month")
    MONTH
}
