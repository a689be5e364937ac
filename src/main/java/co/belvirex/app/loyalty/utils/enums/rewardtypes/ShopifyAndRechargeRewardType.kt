/*
 * fromRawValue looks for an exact, case-sensitive match of the discountType; any other value, such
 * as a Shopify-only or Recharge-only type, gives null.
 */
package co.belvirex.app.loyalty.utils.enums.rewardtypes

/**
 * A reward that applies to both one-time (Shopify) and subscription (Recharge) items. [rawValue] is the reward's discountType.
 */
enum class ShopifyAndRechargeRewardType(val rawValue: String) {
    SHOPIFY_AND_RECHARGE_FIXED_AMOUNT("shopify_and_recharge_fixed_amount"),
    SHOPIFY_AND_RECHARGE_PERCENTAGE("shopify_and_recharge_percentage");

    companion object {
        fun fromRawValue(rawValue: String): ShopifyAndRechargeRewardType? = values().firstOrNull { it.rawValue == rawValue }
    }
}
