/*
 * Pairs a Storefront product with a mutable collection id and plus-size flag.
 */
package co.belvirex.app.collection.utils.pokos

import com.shopify.buy3.Storefront

internal data class ProductWithCollectionDetails(
    val product: Storefront.Product,
    var collectionId: String?,
    var isFromPlusSizeCollection: Boolean = false
)
