/*
 * Gson reads the singular lowercase unit, e.g. "week" to WEEK, and each unit's plurals resource
 * picks the word form for the count, so a count of 1 and of 2 can read differently.
 */
package co.belvirex.app.utils.enums.recharge

import androidx.annotation.PluralsRes
import co.belvirex.app.R
import com.google.gson.annotations.SerializedName

/**
 * The unit of a subscription's delivery interval, as Recharge names it.
 */
enum class RechargeOrderIntervalUnit(
    /** The unit with its count, e.g. "2 weeks". */
    @PluralsRes val quantityStringRes: Int
) {
    @SerializedName("day")
    DAY(R.plurals.recharge_days),

    @SerializedName("week")
    WEEK(R.plurals.recharge_weeks),

    @SerializedName("month")
    MONTH(R.plurals.recharge_months)
}
