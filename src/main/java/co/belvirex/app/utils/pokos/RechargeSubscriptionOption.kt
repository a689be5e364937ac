package co.belvirex.app.utils.pokos

import co.belvirex.app.utils.enums.PurchaseType
import co.belvirex.app.utils.enums.recharge.RechargeOrderIntervalUnit

/**
 * One choice of the subscription dialog: buy once at price, or subscribe every frequency
 * orderInterval (e.g. every 2 weeks) at total, discount percent off.
 */
data class RechargeSubscriptionOption(
    val purchaseType: PurchaseType,
    val price: String,
    val total: String? = null,
    val orderInterval: RechargeOrderIntervalUnit? = null,
    val frequency: Int? = null,
    val discount: Double? = null
)
