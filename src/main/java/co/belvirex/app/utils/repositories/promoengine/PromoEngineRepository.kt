package co.belvirex.app.utils.repositories.promoengine

import co.belvirex.app.models.settings.integrations.promoengine.PromoEngineIntegration
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.models.promobanner.PromoBannerConfig
import com.google.gson.Gson
import com.shopify.buy3.Storefront

/**
 * The promotions engine named by the settings' promo-engine integration. Set up at start, after
 * the currency; it is off, and its set-up does nothing, when no such integration is enabled.
 */
object PromoEngineRepository {

    fun isEnabled(): Boolean = BelvirexConfiguration.settings?.getIntegrations(Gson())
        ?.any { it is PromoEngineIntegration && it.enabled } == true

    suspend fun init() {
        if (!isEnabled()) return
    }

    /**
     * The promotion label for the product. The engine's data source (DiffPromoEngineDataSource)
     * is not in the build yet, so no product has one.
     */
    fun getPromoConfig(product: Storefront.Product): PromoBannerConfig? = null
}
