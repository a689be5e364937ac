package co.belvirex.app.search.utils.apiservices

import co.belvirex.app.search.models.requests.SpotSearchRequest
import co.belvirex.app.search.models.responses.spot.SpotSearchResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Spot's product search at the integration's endpoint.
 */
interface SpotService {

    /** The ids of the shop's ([domain]) products matching the request's query and search term, a page of them. */
    @POST("search")
    fun searchProducts(@Query("shop") domain: String, @Body request: SpotSearchRequest): Call<SpotSearchResponse>
}
