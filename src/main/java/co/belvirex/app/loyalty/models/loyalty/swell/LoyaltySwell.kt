/*
 * Extends the shared customer result with Swell's VIP-tier progress fields. Point counts are
 * Doubles while tier counts are Ints, and every field stays null when the JSON omits it.
 */
package co.belvirex.app.loyalty.models.loyalty.swell

import co.belvirex.app.loyalty.models.responses.BaseCustomerResponseResult
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A Swell customer: the balance and tier, and the progress towards the next VIP tier.
 */
class LoyaltySwell : BaseCustomerResponseResult() {
    /**
     * Null when the JSON omits it, which is not the same as an explicit false.
     */
    @Expose
    @SerializedName("hasVipTierProgress")
    var hasVipTierProgress: Boolean? = null

    /** Points the next tier needs. */
    @Expose
    @SerializedName("pointsRequiredVipTierUpgrade")
    var pointsRequiredVipTierUpgrade: Double? = null

    /** Points earned towards the next tier. */
    @Expose
    @SerializedName("currentPointsVipTier")
    var currentPointsVipTier: Double? = null

    /**
     * May be null, like every field here.
     */
    @Expose
    @SerializedName("totalVipTiers")
    var totalVipTiers: Int? = null

    /** The person's tier, from 1. */
    @Expose
    @SerializedName("vipTierNumber")
    var vipTierNumber: Int? = null
}
