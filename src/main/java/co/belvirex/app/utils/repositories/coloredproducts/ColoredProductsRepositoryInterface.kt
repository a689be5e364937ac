/*
 * Contract for colored-product lookup: a suspend fetch, a callback fetch keyed by a style code
 * that may return a cancellable request, and an enablement check.
 */
package co.belvirex.app.utils.repositories.coloredproducts

import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import com.shopify.buy3.Storefront

interface ColoredProductsRepositoryInterface {

    suspend fun fetchColoredProducts(product: Storefront.Product): List<Storefront.Product>

    fun fetchColoredProducts(product: Storefront.Product, styleCode: String, success: (List<Storefront.Product>) -> Unit, error: ((Throwable) -> Unit)? = null): CancellableRequest?

    fun isEnabled(): Boolean
}
