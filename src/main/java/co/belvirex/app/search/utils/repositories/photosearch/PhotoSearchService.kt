package co.belvirex.app.search.utils.repositories.photosearch

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The Syte photo search service of the integrations (`<belvirex.services.url>/syte/`); requests
 * carry the integration's key as their Authorization header.
 */
interface PhotoSearchService {

    /** The items found in the JPEG photo sent, with the store products like each. */
    @POST("search")
    fun searchByImage(@Body image: RequestBody): Call<PhotoSearchResponse>

    /** The items found in the picture at [url], with the store products like each. */
    @GET("search")
    fun searchByImageUrl(@Query("url") url: String): Call<PhotoSearchResponse>
}
