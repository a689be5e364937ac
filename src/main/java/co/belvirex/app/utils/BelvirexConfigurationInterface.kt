/*
 * Declares what the running configuration offers: the loaded app and shop, values read from the
 * app's settings, and the cache of loaded home-section blocks.
 */
package co.belvirex.app.utils

import co.belvirex.app.models.app.App
import co.belvirex.app.models.settings.MultiBlock
import co.belvirex.app.models.settings.Settings
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.models.settings.themeoptions.ThemeOptions
import com.shopify.buy3.Storefront

/**
 * The configuration the app runs with, as the start-up and the view models read it.
 */
interface BelvirexConfigurationInterface {

    /**
     * In BelvirexConfiguration the settings and theme values below are read from this, so they are
     * null while it is.
     */
    val app: App?

    val shop: Storefront.Shop?

    val settings: Settings?

    val themeOptions: ThemeOptions?

    /** The theme options' colours (hex) and menu icon name; null before the app is loaded. */
    val merchantThemePrimary: String?

    val merchantThemeAccent: String?

    val menuIcon: String?

    fun setApp(app: App?)

    /**
     * Kept apart from the app: in BelvirexConfiguration, setting the shop leaves the loaded
     * home-section blocks in place, unlike setApp.
     */
    fun setShop(shop: Storefront.Shop?)

    /**
     * The home sections whose blocks have been loaded, by section name; null before the first.
     */
    val processedMultiBlocks: Map<String, List<SettingsBlock>>?

    /** Keeps [blocks] as the loaded blocks of the home section [multiBlockName]. */
    fun setProcessedMultiBlock(multiBlockName: String, blocks: List<SettingsBlock>)

    /** The home sections of the settings (at least one once the app is loaded), empty before. */
    fun getMultiBlocks(): List<MultiBlock>

    /** Whether customers can create an account in the app (the theme option; off when unset). */
    fun isAccountCreationEnabled(): Boolean
}
