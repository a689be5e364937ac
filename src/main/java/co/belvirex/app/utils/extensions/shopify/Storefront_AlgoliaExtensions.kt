package co.belvirex.app.utils.extensions.shopify

import com.shopify.buy3.Storefront

/**
 * The Algolia facet filter that keeps the products of this collection ("collections:<handle>"), or
 * null when the collection has no handle.
 */
fun Storefront.Collection.getAlgoliaFacetFilter(): String? = handle?.let { "collections:$it" }
