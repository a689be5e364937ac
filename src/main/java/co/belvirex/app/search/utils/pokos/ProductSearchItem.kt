/*
 * Pairs a Storefront product with its title, the search term highlighted.
 */
package co.belvirex.app.search.utils.pokos

import android.text.Spanned

import com.shopify.buy3.Storefront

data class ProductSearchItem(
    val product: Storefront.Product,
    val titleWithSearchTermHighlighted: Spanned
)
