/*
 * Declares what the app calls on a promotions engine. Three members suspend, so their callers must
 * run in a coroutine. The currency hook and the label lookup are plain calls.
 */
package co.belvirex.app.utils.dataSources.promoengine

import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.promobanner.PromoBannerConfig
import com.shopify.buy3.Storefront

/**
 * A promotions engine: the products' promotion labels and the promotions a discount code gives
 * the cart's lines.
 */
interface PromoEngineDataSourceInterface {

    /** Whether a cart change asks for a new checkout. */
    val createCheckoutOnCartModified: Boolean

    suspend fun init()

    fun onCurrencyChange()

    /**
     * Nullable, so callers must handle a product for which the engine gives no banner config.
     */
    fun getPromoConfig(product: Storefront.Product): PromoBannerConfig?

    /** The cart's items with their promotions computed anew, or null when nothing changed. */
    suspend fun onCartProductsChange(cartItemsUpdatedCallback: (List<CartItem>?) -> Unit)

    /** Gives the cart's lines the promotions of the code; throws UserException for a code it refuses. */
    suspend fun applyDiscount(discountCode: String)
}
