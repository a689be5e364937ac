/*
 * Builds a Storefront GraphQL query for a page of the shop's products matching the term and runs
 * it through ShopifyHelper, with ShopifySearchProductsCallback turning the answer into the success
 * call. Paging rests on cursor: a new search clears it so the first page is fetched, and the query
 * reads it as the after argument. Because cursor is internal, code outside this object can set it
 * between pages. The returned request cancels the GraphQL call.
 */
package co.belvirex.app.search.utils.datasources.search

import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableDummyRequestAdapter
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableQueryGraphCallAdapter
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelper
import co.belvirex.app.utils.extensions.fragmentForProducts

import com.shopify.buy3.Storefront

/**
 * Search through the Storefront's product search (the shop's products matching the term), a page
 * at a time after the last product's cursor. Always available: the search of last resort.
 */
object ShopifySearchDataSource : SearchDataSourceInterface {

    private const val productsPerPage = 6

    /** The last product's cursor of the page last fetched; set by ShopifySearchProductsCallback. */
    internal var cursor: String? = null

    override val isEnabled: Boolean = true

    override val isAutoCompleteAvailable: Boolean = false

    override fun searchProducts(
        searchTerm: String,
        displaySoldOut: Boolean,
        nextPage: Boolean,
        success: (List<Storefront.Product>, Boolean?) -> Unit,
        error: ((Throwable) -> Unit)?
    ): CancellableRequest {
        // An empty field searches nothing: no request, no products.
        if (searchTerm.isBlank()) {
            success(emptyList(), false)
            return CancellableDummyRequestAdapter()
        }
        // With a null cursor, the after argument starts the list at the first matching product.
        if (!nextPage) cursor = null

        // Sold-out products are left out by asking for the products available for sale only.
        val search = if (displaySoldOut) searchTerm else "$searchTerm available_for_sale:true"
        val query = Storefront.query { root ->
            root.shop { shop ->
                shop.products({ args -> args.first(productsPerPage).after(cursor).query(search) }) {
                    it.fragmentForProducts()
                }
            }
        }
        return CancellableQueryGraphCallAdapter(
            ShopifyHelper.observableCall(query, ShopifySearchProductsCallback(success)) { error?.invoke(it) }
        )
    }
}
