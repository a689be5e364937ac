package co.belvirex.app.search.utils.apiservices

import co.belvirex.app.collection.models.responses.InstantSearchProductsResponse

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * InstantSearch+'s full text search, under the "instant-search" integration's URL.
 */
interface InstantSearchSearchService {

    /** A page (from 1) of the store's products matching [query]; with [inStockOnly] 1, those in stock only. */
    @GET("search")
    fun search(
        @Query("UUID") storeId: String?,
        @Query("api_key") apiKey: String,
        @Query("q") query: String,
        @Query("page_num") pageNum: Int,
        @Query("in_stock_only") inStockOnly: Int
    ): Call<InstantSearchProductsResponse>
}
