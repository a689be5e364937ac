/*
 * Gate in front of the promo-engine data source. Every call first checks the settings for an
 * enabled PromoEngineIntegration and forwards only then. With none enabled, init and the currency
 * hook do nothing and getPromoConfig returns null. The check is redone on each call, so it follows
 * whatever settings are current.
 */
package co.belvirex.app.utils.repositories.promoengine

import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.settings.integrations.promoengine.PromoEngineIntegration
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.models.promobanner.PromoBannerConfig
import co.belvirex.app.utils.dataSources.promoengine.DiffPromoEngineDataSource
import co.belvirex.app.utils.dataSources.promoengine.PromoEngineDataSourceInterface
import com.google.gson.Gson
import com.shopify.buy3.Storefront

/**
 * The promotions engine named by the settings' promo-engine integration
 * ([DiffPromoEngineDataSource]). Set up at start, after the currency; it is off, and its calls do
 * nothing, when no such integration is enabled.
 */
object PromoEngineRepository {

    /**
     * Built on the first forwarded call only, which means only once an integration is enabled.
     */
    private val dataSource: PromoEngineDataSourceInterface by lazy { DiffPromoEngineDataSource() }

    /**
     * Parses the settings' integrations on every call. It is false when settings are not loaded,
     * when the list is null or empty, or when every PromoEngineIntegration is disabled.
     */
    fun isEnabled(): Boolean = BelvirexConfiguration.settings?.getIntegrations(Gson())
        ?.any { it is PromoEngineIntegration && it.enabled } == true

    suspend fun init() {
        if (!isEnabled()) return
        dataSource.init()
    }

    fun onCurrencyChange() {
        if (isEnabled()) dataSource.onCurrencyChange()
    }

    /** The promotion label for the product, null when no promotion names it. */
    fun getPromoConfig(product: Storefront.Product): PromoBannerConfig? =
        if (isEnabled()) dataSource.getPromoConfig(product) else null

    /**
     * Asks the engine for the promotions of the code on the cart's lines, which it marks with them;
     * throws UserException for a code the engine refuses.
     */
    suspend fun applyDiscount(discountCode: String) {
        if (isEnabled()) dataSource.applyDiscount(discountCode)
    }

    /** The cart's lines with their promotions computed anew for the checkout's code, null when none. */
    suspend fun onCartProductsChange(cartItemsUpdatedCallback: (List<CartItem>?) -> Unit) {
        // When disabled, the callback still runs once, with null, so a caller waiting on it always
        // gets an answer.
        if (isEnabled()) dataSource.onCartProductsChange(cartItemsUpdatedCallback) else cartItemsUpdatedCallback(null)
    }
}
