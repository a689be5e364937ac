package co.belvirex.app.loyalty.models.loyalty.smile

import co.belvirex.app.loyalty.models.responses.BaseCustomerResponseResult

/**
 * A Smile customer: the points balance and VIP tier name of [BaseCustomerResponseResult].
 */
class LoyaltySmile : BaseCustomerResponseResult()
