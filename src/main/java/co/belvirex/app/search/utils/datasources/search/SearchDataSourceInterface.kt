package co.belvirex.app.search.utils.datasources.search

import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest

import com.shopify.buy3.Storefront

/**
 * Contract for a product search backend; callers get a CancellableRequest so an in-flight search
 * can be dropped when the term changes.
 */
interface SearchDataSourceInterface {

    val isEnabled: Boolean
    val isAutoCompleteAvailable: Boolean

    /**
     * Searches products matching the search term
     */
    fun searchProducts(
        searchTerm: String,
        displaySoldOut: Boolean = true,
        nextPage: Boolean, // todo check if necessary
        success: (List<Storefront.Product>, Boolean?) -> Unit,
        error: ((Throwable) -> Unit)?
    ): CancellableRequest

    /**
     * Searches products with auto complete; returns no request by default
     */
    fun searchProductsWithAutoComplete(
        searchTerm: String,
        nextPage: Boolean,
        success: (List<Storefront.Product>, Boolean?) -> Unit,
        error: ((Throwable) -> Unit)?
    ): CancellableRequest? = null
}
