package co.belvirex.app.utils

import co.belvirex.app.models.app.App
import co.belvirex.app.models.settings.MultiBlock
import co.belvirex.app.models.settings.Settings
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.models.settings.themeoptions.ThemeOptions
import co.belvirex.app.utils.extensions.orFalse
import com.shopify.buy3.Storefront

/**
 * The configuration the app runs with, filled in at start: the app record from Parse and the
 * store's shop from Shopify. Both are null until then, so every feature flag reads as off.
 */
object BelvirexConfiguration : BelvirexConfigurationInterface {

    private var currentApp: App? = null

    private var currentShop: Storefront.Shop? = null

    private var loadedMultiBlocks: MutableMap<String, List<SettingsBlock>>? = null

    override val app: App?
        get() = currentApp

    override val shop: Storefront.Shop?
        get() = currentShop

    override val settings: Settings?
        get() = app?.settings

    override val themeOptions: ThemeOptions?
        get() = settings?.themeOptions

    override val merchantThemePrimary: String?
        get() = themeOptions?.merchantThemePrimary

    override val merchantThemeAccent: String?
        get() = themeOptions?.merchantThemeAccent

    /** The toolbar icons' colour (hex). */
    val merchantThemeIcon: String?
        @JvmName("merchantThemeIconValue")
        get() = themeOptions?.merchantThemeIcon

    override val menuIcon: String?
        get() = themeOptions?.menuIcon

    /** [merchantThemeIcon], for the callers that ask for it as a function. */
    fun getMerchantThemeIcon(): String? = merchantThemeIcon

    override val processedMultiBlocks: Map<String, List<SettingsBlock>>?
        get() = loadedMultiBlocks

    override fun setApp(app: App?) {
        currentApp = app
        // Sections loaded for another app's settings no longer apply.
        loadedMultiBlocks = null
    }

    override fun setShop(shop: Storefront.Shop?) {
        currentShop = shop
    }

    @Synchronized
    override fun setProcessedMultiBlock(multiBlockName: String, blocks: List<SettingsBlock>) {
        loadedMultiBlocks = (loadedMultiBlocks ?: mutableMapOf()).apply { put(multiBlockName, blocks) }
    }

    override fun getMultiBlocks(): List<MultiBlock> = settings?.getMultiBlocks().orEmpty()

    override fun isAccountCreationEnabled(): Boolean = themeOptions?.isAccountCreationEnabled.orFalse()
}
