package co.belvirex.app.utils

import co.belvirex.app.models.app.App
import co.belvirex.app.models.settings.Settings
import co.belvirex.app.models.settings.themeoptions.ThemeOptions
import com.shopify.buy3.Storefront

/**
 * The configuration the app runs with, as the start-up and the view models read it.
 */
interface BelvirexConfigurationInterface {

    val app: App?

    val shop: Storefront.Shop?

    val settings: Settings?

    val themeOptions: ThemeOptions?

    fun setApp(app: App?)

    fun setShop(shop: Storefront.Shop?)
}
