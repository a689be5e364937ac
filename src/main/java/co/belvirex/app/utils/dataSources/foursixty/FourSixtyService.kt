package co.belvirex.app.utils.dataSources.foursixty

import co.belvirex.app.models.foursixty.FourSixtyResponse

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The Foursixty gallery service of the integrations (`<belvirex.services.url>/foursixty/`).
 */
interface FourSixtyService {

    /**
     * A page (from 1) of the posts of [feed], newest first; with [productId], only the posts that
     * tag that product.
     */
    @GET("timeline")
    fun fetchTimeline(
        @Query("feed") feed: String?,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
        @Query("product_id") productId: String?
    ): Call<FourSixtyResponse>
}
