package co.belvirex.app.loyalty.utils.pokos

import co.belvirex.app.loyalty.models.loyalty.Loyalty

/**
 * What the balance section shows: the person's loyalty account and the programme's banner.
 */
data class LoyaltyBalanceData(
    val loyalty: Loyalty,
    val bannerUrl: String?
)
