package co.belvirex.app.search.utils.apiservices

import co.belvirex.app.search.models.responses.searchanise.SearchaniseResponse

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Searchanise's search results (`<belvirex.services.url>/searchanise/`).
 */
interface SearchaniseService {

    /**
     * The products matching [query], [maxResults] of them from [startIndex] on; [restrictBy] of
     * `quantity:1|` keeps the products in stock only.
     */
    @GET("getresults")
    fun getResults(
        @Query("api_key") apiKey: String,
        @Query("q") query: String,
        @Query("startIndex") startIndex: Int,
        @Query("maxResults") maxResults: Int,
        @Query("restrictBy") restrictBy: String?
    ): Call<SearchaniseResponse>
}
