/*
 * Retrofit interface with one suspending POST to promotions. The request goes as the body through
 * the configured converter, and the call suspends until the response is parsed.
 */
package co.belvirex.app.utils.services

import co.belvirex.app.models.promobanner.requests.DiffPromotionsRequest
import co.belvirex.app.models.promobanner.responses.DiffPromotionsResponse

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The promo engine's REST service: the promotions a code gives the cart.
 */
interface DiffPromoEngineService {

    @POST("promotions")
    suspend fun promotions(@Body request: DiffPromotionsRequest): DiffPromotionsResponse?
}
