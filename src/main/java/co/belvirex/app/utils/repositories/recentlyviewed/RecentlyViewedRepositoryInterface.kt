/*
 * Contract for the recently viewed list: products are recorded as they are viewed and read back,
 * each paired with a variant id, through success or error callbacks.
 */
package co.belvirex.app.utils.repositories.recentlyviewed

import co.belvirex.app.utils.pokos.ProductWithVariantId
import com.shopify.buy3.Storefront

interface RecentlyViewedRepositoryInterface {

    /** Records [product] as the most recently viewed one (signed-in customers only). */
    fun saveItem(product: Storefront.Product)

    /** The recently viewed products, newest first. */
    fun getItems(
        success: (List<ProductWithVariantId>) -> Unit,
        error: (Throwable) -> Unit
    )
}
