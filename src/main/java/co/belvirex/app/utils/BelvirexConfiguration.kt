package co.belvirex.app.utils

import co.belvirex.app.models.app.App
import co.belvirex.app.models.settings.Settings
import co.belvirex.app.models.settings.themeoptions.ThemeOptions
import com.shopify.buy3.Storefront

/**
 * The configuration the app runs with, filled in at start: the app record from Parse and the
 * store's shop from Shopify. Both are null until then, so every feature flag reads as off.
 */
object BelvirexConfiguration {

    var app: App? = null

    var shop: Storefront.Shop? = null

    val settings: Settings?
        get() = app?.settings

    val themeOptions: ThemeOptions?
        get() = settings?.themeOptions
}
