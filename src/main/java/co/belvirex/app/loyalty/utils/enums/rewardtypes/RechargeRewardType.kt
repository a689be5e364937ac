/*
 * fromRawValue matches a discountType exactly, case included, and returns null for any other
 * string, so callers must handle unknown types.
 */
package co.belvirex.app.loyalty.utils.enums.rewardtypes

/**
 * A reward applied to a Recharge subscription's orders. [rawValue] is the reward's discountType.
 */
enum class RechargeRewardType(val rawValue: String) {
    RECHARGE_FIXED_AMOUNT("recharge_fixed_amount"),
    RECHARGE_PERCENTAGE("recharge_percentage");

    companion object {
        fun fromRawValue(rawValue: String): RechargeRewardType? = values().firstOrNull { it.rawValue == rawValue }
    }
}
