/*
 * Contract for a product page's option pickers. It builds the options a Shopify product offers,
 * optionally with a colour option drawn from related products. For each option value, it decides
 * from the current selections whether some variant would still be buyable.
 */
package co.belvirex.app.utils.repositories.productoptions

import co.belvirex.app.models.productoption.ProductOption
import co.belvirex.app.models.productoption.ProductOptionValue
import com.shopify.buy3.Storefront.Product

interface ProductOptionsRepositoryInterface {

    /**
     * The product's options the person can choose from, with the colour option of its other-colour
     * products last when asked for and the store has them.
     */
    suspend fun getProductOptions(product: Product, withColoredProductOptions: Boolean): List<ProductOption>

    /**
     * Whether choosing productOptionValue, with the other options as selected, still leaves a
     * variant for sale.
     */
    fun isProductOptionValueAvailableForPurchase(
        product: Product,
        productOptionValue: ProductOptionValue,
        productOption: ProductOption,
        productOptionsSelectionMap: Map<String, Int?>
    ): Boolean
}
