package co.belvirex.app.utils

import co.belvirex.app.models.app.App
import co.belvirex.app.models.settings.Settings
import co.belvirex.app.models.settings.themeoptions.ThemeOptions
import com.shopify.buy3.Storefront

/**
 * The configuration the app runs with, filled in at start: the app record from Parse and the
 * store's shop from Shopify. Both are null until then, so every feature flag reads as off.
 */
object BelvirexConfiguration : BelvirexConfigurationInterface {

    private var currentApp: App? = null

    private var currentShop: Storefront.Shop? = null

    override val app: App?
        get() = currentApp

    override val shop: Storefront.Shop?
        get() = currentShop

    override val settings: Settings?
        get() = app?.settings

    override val themeOptions: ThemeOptions?
        get() = settings?.themeOptions

    override fun setApp(app: App?) {
        currentApp = app
    }

    override fun setShop(shop: Storefront.Shop?) {
        currentShop = shop
    }
}
