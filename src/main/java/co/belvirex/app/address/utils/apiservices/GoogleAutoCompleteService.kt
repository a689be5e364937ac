/*
 * Retrofit interface for place autocomplete and geocoding. Each method builds a Call whose request
 * runs only once it is executed or enqueued, with paths relative to the Retrofit base URL.
 */
package co.belvirex.app.address.utils.apiservices

import co.belvirex.app.address.models.googleplace.autocomplete.AutoCompleteResponse
import co.belvirex.app.address.models.googleplace.geocode.GeocodeResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Google Places' autocomplete and Google's geocoding, under the "google-places" integration's URL.
 */
interface GoogleAutoCompleteService {

    /**
     * The key travels as a query parameter on every call.
     */
    @GET("place/autocomplete/json")
    fun searchPlaces(
        @Query("input") input: String,
        @Query("types") types: String,
        @Query("key") key: String
    ): Call<AutoCompleteResponse>

    @GET("geocode/json")
    fun geocode(
        @Query("address") address: String,
        @Query("result_type") resultType: String,
        @Query("key") key: String
    ): Call<GeocodeResponse>
}
