/*
 * Gson model of a loyalty account, open for subclassing; both fields start null and stay null when
 * the JSON omits them.
 */
package co.belvirex.app.loyalty.models.loyalty

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The person's loyalty account: their points balance.
 */
open class Loyalty {
    @Expose
    @SerializedName("pointsBalance")
    var pointsBalance: Int? = null

    /** The name of the person's VIP tier, when the programme has tiers. */
    @Expose
    @SerializedName("vipTierName")
    var vipTierName: String? = null
}
