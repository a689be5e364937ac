/*
 * Retrofit endpoints for Swym lists: fetch the customer's lists, create one, read one list's
 * contents, and add or remove items. All are suspend functions, so callers run them in coroutines
 * and receive failures as exceptions. The partner id goes in the query string, and everything else
 * goes as form fields.
 */
package co.belvirex.app.utils.apiservices

import co.belvirex.app.models.swym.SwymList
import co.belvirex.app.models.swym.SwymListContents
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Swym's lists API (under the merchant endpoint's api/v3/lists/): each call names the shop's
 * partner id and the customer's registration and session ids.
 */
interface SwymListService {

    /**
     * Answers with every list belonging to the registration and session ids given.
     */
    @FormUrlEncoded
    @POST("fetch-lists")
    suspend fun fetchSwymLists(
        @Query("pid") partnerId: String?,
        @Field("regid") regId: String?,
        @Field("sessionid") sessionId: String?
    ): List<SwymList>

    /**
     * Sends only the ids, and the new list comes back whole.
     */
    @FormUrlEncoded
    @POST("create")
    suspend fun createList(
        @Query("pid") partnerId: String?,
        @Field("regid") regId: String?,
        @Field("sessionid") sessionId: String?
    ): SwymList

    /** Adds the items (a JSON array, see toJsonArray) to the list. */
    @FormUrlEncoded
    @POST("update-ctx")
    suspend fun addSwymVariant(
        @Query("pid") partnerId: String?,
        @Field("regid") regId: String?,
        @Field("sessionid") sessionId: String?,
        @Field("lid") listId: String?,
        @Field("a") items: String
    ): SwymListContents

    /** Deletes the items (a JSON array, see toJsonArray) from the list. */
    @FormUrlEncoded
    @POST("update-ctx")
    suspend fun deleteSwymVariants(
        @Query("pid") partnerId: String?,
        @Field("regid") regId: String?,
        @Field("sessionid") sessionId: String?,
        @Field("lid") listId: String?,
        @Field("d") items: String
    ): SwymListContents

    /**
     * Answers with the same SwymListContents type as the add and delete calls, which both post to
     * update-ctx and differ only in the a or d field.
     */
    @FormUrlEncoded
    @POST("fetch-list-with-contents")
    suspend fun fetchListItems(
        @Query("pid") partnerId: String?,
        @Field("regid") regId: String?,
        @Field("sessionid") sessionId: String?,
        @Field("lid") listId: String?
    ): SwymListContents
}
