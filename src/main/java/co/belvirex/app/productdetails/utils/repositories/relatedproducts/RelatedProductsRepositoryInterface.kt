/*
 * Fetches the products related to one product for a given relationship; it suspends, so callers
 * run it from a coroutine.
 */
package co.belvirex.app.productdetails.utils.repositories.relatedproducts

import co.belvirex.app.productdetailsmodels.models.blocks.NostoRelationship
import com.shopify.buy3.Storefront

interface RelatedProductsRepositoryInterface {

    /** The products related to product (empty when none can be had). */
    suspend fun getRelatedProducts(product: Storefront.Product, relationship: NostoRelationship): List<Storefront.Product>
}
