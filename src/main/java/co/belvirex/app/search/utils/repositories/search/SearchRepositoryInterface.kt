/*
 * Declares a repository that exposes the found products and a loading flag as LiveData, runs a
 * search for a term and a search type with success and error callbacks, and can clear the current
 * search.
 */
package co.belvirex.app.search.utils.repositories.search

import androidx.lifecycle.LiveData

import co.belvirex.app.search.utils.enums.SearchType
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest

import com.shopify.buy3.Storefront

/**
 * This contract (interface) specifies the available actions of a search repository
 */
interface SearchRepositoryInterface {

    fun getProductsLiveData(): LiveData<List<Storefront.Product>>
    fun isLoadingLiveData(): LiveData<Boolean>

    fun init()

    fun searchProducts(
        searchTerm: String,
        searchType: SearchType,
        success: (List<Storefront.Product>) -> Unit,
        error: ((Throwable) -> Unit)?
    ): CancellableRequest?

    fun clearSearch()
}
