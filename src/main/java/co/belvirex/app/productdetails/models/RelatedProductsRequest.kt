/*
 * Carries a Nosto GraphQL query, in the query field that Gson serialises, asking for the products
 * related to one product by the given relationship. query stays null until buildQuery fills it, so
 * buildQuery must run before the request is sent.
 */
package co.belvirex.app.productdetails.models

import co.belvirex.app.productdetailsmodels.models.blocks.NostoRelationship
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The body of a Nosto recommendations request: a GraphQL query for the products related to one
 * product.
 */
class RelatedProductsRequest {
    @SerializedName("query")
    @Expose
    var query: String? = null

    fun buildQuery(productId: String, relationship: NostoRelationship) {
        query = "{ recos(preview: false) { related(relationType: ${relationship.value}, " +
            "productIds: [\"$productId\"], params: { minProducts: 1, maxProducts: $MAX_PRODUCTS }) " +
            "{ primary { productId } } } }"
    }

    private companion object {
        const val MAX_PRODUCTS = 10
    }
}
