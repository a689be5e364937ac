/*
 * Gson reads the three storefront texts into constants; text matching none reads as null, which
 * isSubscriptionOnly accepts through its nullable receiver.
 */
package co.belvirex.app.utils.enums.recharge

import com.google.gson.annotations.SerializedName

/**
 * How a product may be bought through Recharge (its storefront_purchase_options).
 */
enum class RechargePurchaseOption {
    /**
     * Only this value makes isSubscriptionOnly true; SUBSCRIPTION_AND_ONETIME gives false.
     */
    @SerializedName("subscription_only")
    SUBSCRIPTION_ONLY,

    @SerializedName("subscription_and_onetime")
    SUBSCRIPTION_AND_ONETIME,

    @SerializedName("onetime")
    ONETIME
}

/**
 * False when the option is unknown.
 */
fun RechargePurchaseOption?.isSubscriptionOnly() = this == RechargePurchaseOption.SUBSCRIPTION_ONLY
