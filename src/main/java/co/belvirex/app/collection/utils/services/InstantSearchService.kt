/*
 * Declares Retrofit calls whose relative paths resolve against the base URL of the Retrofit
 * instance that creates this service; each method returns an unexecuted Call that the caller must
 * execute or enqueue.
 */
package co.belvirex.app.collection.utils.services

import co.belvirex.app.collection.models.responses.InstantSearchFilterCategoryResponse
import co.belvirex.app.collection.models.responses.InstantSearchInitialInfoResponse
import co.belvirex.app.collection.models.responses.InstantSearchProductsResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * InstantSearch+'s REST paths: the store's initial info (its cache key), a collection's facets
 * and a collection's products narrowed by facet values.
 */
interface InstantSearchService {

    @GET("initial_info")
    fun getInitialInfo(
        @Query("s") shop: String,
        @Query("UUID") storeId: String,
        @Query("api_key") apiKey: String,
        @Query("format") format: String
    ): Call<InstantSearchInitialInfoResponse>

    /**
     * collectionHandle is marked encoded, so Retrofit inserts it unchanged and the caller must
     * pass it already URL-encoded; a null storeId or cacheKey leaves that parameter out of the
     * query.
     */
    @GET("facets")
    fun getFilterCategories(
        @Query("facets_required") facets: Int,
        @Query("api_key") apiKey: String,
        @Query(value = "category_url", encoded = true) collectionHandle: String,
        @Query("UUID") storeId: String?,
        @Query("category_id") collectionId: String,
        @Query("cache_key") cacheKey: Int?
    ): Call<InstantSearchFilterCategoryResponse>

    /**
     * Here too a null storeId or cacheKey is left out of the query rather than sent empty.
     */
    @GET("products")
    fun getFilteredProducts(
        @Query("UUID") storeId: String?,
        @Query("api_key") apiKey: String,
        @Query("narrow") narrow: String,
        @Query("page_num") pageNum: Int,
        @Query("cache_key") cacheKey: Int?
    ): Call<InstantSearchProductsResponse>
}
