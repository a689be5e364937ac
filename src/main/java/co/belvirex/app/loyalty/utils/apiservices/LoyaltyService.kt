/*
 * Retrofit turns each method into a POST whose body Gson writes from the request object; calling a
 * method only builds a Call, which does nothing until it is executed or enqueued. Each answer is a
 * GenericResponse around the function's result. The customer lookup has one function per
 * integration because Smile and Swell return different customer models, while shared functions
 * such as ways to earn and redeem options name the integration in the body instead.
 */
package co.belvirex.app.loyalty.utils.apiservices

import co.belvirex.app.loyalty.models.WayToEarnExtra
import co.belvirex.app.loyalty.models.loyalty.smile.LoyaltySmile
import co.belvirex.app.loyalty.models.loyalty.swell.LoyaltySwell
import co.belvirex.app.loyalty.models.requests.CheckRedemptionRequest
import co.belvirex.app.loyalty.models.requests.CustomerRequest
import co.belvirex.app.loyalty.models.requests.RedeemCodeRequest
import co.belvirex.app.loyalty.models.requests.RedeemOptionsRequest
import co.belvirex.app.loyalty.models.requests.WaysToEarnExtraRequest
import co.belvirex.app.loyalty.models.responses.CheckRedemptionResult
import co.belvirex.app.loyalty.models.responses.RedeemCodeResult
import co.belvirex.app.loyalty.models.responses.RedeemOptionsResult
import co.belvirex.app.models.responses.GenericResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The loyalty integrations' Parse cloud functions (Smile and Swell).
 */
interface LoyaltyService {

    @POST("functions/integrations_loyalty_smile_getCustomer")
    fun fetchCustomerSmile(@Body request: CustomerRequest): Call<GenericResponse<LoyaltySmile>>

    @POST("functions/integrations_loyalty_swell_getCustomer")
    fun fetchCustomerSwell(@Body request: CustomerRequest): Call<GenericResponse<LoyaltySwell>>

    @POST("functions/integrations_loyalty_getWaysToEarnExtra")
    fun fetchWaysToEarnExtra(@Body request: WaysToEarnExtraRequest): Call<GenericResponse<List<WayToEarnExtra>>>

    @POST("functions/integrations_loyalty_getRedeemOptions")
    fun fetchRedeemOptions(@Body request: RedeemOptionsRequest): Call<GenericResponse<RedeemOptionsResult>>

    /**
     * The answer carries the new discount code and the points left after the redemption.
     */
    @POST("functions/integrations_loyalty_redeemCode")
    fun redeemCode(@Body request: RedeemCodeRequest): Call<GenericResponse<RedeemCodeResult>>

    /**
     * Answers the balance and whether it buys a reward.
     */
    @POST("functions/integrations_loyalty_checkRedemption")
    fun checkRedemption(@Body request: CheckRedemptionRequest): Call<GenericResponse<CheckRedemptionResult>>
}
