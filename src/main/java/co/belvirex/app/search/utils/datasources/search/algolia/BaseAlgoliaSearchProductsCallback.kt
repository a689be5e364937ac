/*
 * Turns a fetched product list into a success call that also carries a has-next-page flag, worked
 * out from the Algolia search results this callback holds.
 */
package co.belvirex.app.search.utils.datasources.search.algolia

import co.belvirex.app.search.models.responses.algolia.AlgoliaSearchResults
import co.belvirex.app.utils.extensions.orZero

import com.shopify.buy3.Storefront

internal class BaseAlgoliaSearchProductsCallback(
    private val searchResults: AlgoliaSearchResults,
    private val success: (List<Storefront.Product>, Boolean) -> Unit
): Function1<List<Storefront.Product>,Unit> {

    override fun invoke(products: List<Storefront.Product>) {
        val pageNumber = searchResults.page.orZero()
        // A missing page or pages value counts as zero: page 2 of 5 pages gives true, and both
        // null give 0 < 0, which is false.
        val hasNextPage = pageNumber < searchResults.pages.orZero()

        success(products, hasNextPage)
    }
}
