/*
 * fromRawValue compares the discountType exactly: "percentage" gives PERCENTAGE, while
 * "recharge_percentage" or "Percentage" gives null, so callers must check.
 */
package co.belvirex.app.loyalty.utils.enums.rewardtypes

/**
 * A reward applied to the Shopify checkout (a discount code or a gift card). [rawValue] is the reward's discountType.
 */
enum class ShopifyRewardType(val rawValue: String) {
    FIXED_AMOUNT("fixed_amount"),
    PERCENTAGE("percentage"),
    FREE_SHIPPING("free_shipping"),
    GIFT_CARD("gift_card");

    companion object {
        fun fromRawValue(rawValue: String): ShopifyRewardType? = values().firstOrNull { it.rawValue == rawValue }
    }
}
