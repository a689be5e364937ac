/*
 * Pairs a Storefront product with a mutable collection id and plus-size flag.
 */
package co.belvirex.app.search.modules.photosearch.viewobjects

import com.shopify.buy3.Storefront

data class ProductWithCollectionDetails(val product: Storefront.Product, var collectionId: String?, var isFromPlusSizeCollection: Boolean = false)
