package co.belvirex.app.models.app

import co.belvirex.app.utils.helpers.countdowntimer.CountdownTimerStateHolderInterface
import com.shopify.buy3.Storefront

/**
 * A product with the variant shown for it (its cheapest by default), if it has one; in a product
 * list also whether it is a favourite and, for a product not launched yet, its countdown.
 */
data class ProductWithVariant(
    val product: Storefront.Product,
    val variant: Storefront.ProductVariant?,
    var favorite: Boolean = false,
    var countdownTimerStateHolder: CountdownTimerStateHolderInterface? = null
)
