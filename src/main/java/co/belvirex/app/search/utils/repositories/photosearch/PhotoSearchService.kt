package co.belvirex.app.search.utils.repositories.photosearch

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The Syte photo search service of the integrations (`<belvirex.services.url>/syte/`); requests
 * carry the integration's key as their Authorization header.
 */
interface PhotoSearchService {

    /** The store products that look like the JPEG photo sent, best match first. */
    @POST("search")
    fun searchByImage(@Body image: RequestBody): Call<PhotoSearchResponse>
}
