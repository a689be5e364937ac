/*
 * Retrofit declaration of the related-products request: one POST whose body is serialized from
 * RelatedProductsRequest.
 */
package co.belvirex.app.productdetails.utils.apiservices

import co.belvirex.app.productdetails.models.RelatedProductsRequest
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Nosto's GraphQL API: `POST <nosto url>/graphql` with the query, answering
 * data.recos.related.primary[].productId.
 */
interface RelatedProductsService {

    /**
     * A relative path, resolved against the Retrofit base URL. The caller parses the raw
     * JsonObject.
     */
    @POST("graphql")
    fun fetchRelatedProducts(@Body request: RelatedProductsRequest): Call<JsonObject>
}
