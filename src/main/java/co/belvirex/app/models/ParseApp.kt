/*
 * Wraps a Parse "Apps" record and turns it into a plain App through getAsApp, which reads every
 * lazy value below. Settings are parsed from the "settings" JSON with Gson, then given raw promo
 * banners from the stored map and, when the drop has pages, its multi block sections. Each lazy
 * value is computed on first use and then kept for this instance.
 */
package co.belvirex.app.models

import co.belvirex.app.models.app.Access
import co.belvirex.app.models.app.App
import co.belvirex.app.models.drop.Drop
import co.belvirex.app.models.settings.Settings
import co.belvirex.app.utils.delegates.ParseObjectFromMapLazyDelegate
import co.belvirex.app.utils.delegates.ParseStringDelegate
import co.belvirex.app.utils.extensions.getJson

import com.google.gson.Gson
import com.parse.ParseClassName
import com.parse.ParseObject

@ParseClassName("Apps")
class ParseApp : ParseObject() {

    private val gson by lazy { Gson() }

    private var shopifyApiKey by ParseStringDelegate()
    private var shopifyStore by ParseStringDelegate()
    private var createdAt by ParseStringDelegate()

    val settings: Settings by lazy {
        // Promo banners are read from the raw nested settings, config and promos maps, not from
        // the Gson result; any missing or mistyped level gives null.
        gson.fromJson(getJson("settings"), Settings::class.java).also { settings ->
            // Add promo banners
            settings.promoConfig?.let { promoConfig ->
                promoConfig.setPromoBannersRaw(
                    ((get("settings") as? ParseObject)?.get("config") as? HashMap<*, *>)
                        ?.get("promos") as? ArrayList<*>
                )
            }

            // add multi block sections from drop
            drop?.let {
                // Drop pages replace the sections only when there are some, so an empty page list
                // keeps the sections parsed from settings.
                if (it.pages.isNotEmpty()) {
                    settings.multiBlockSections = it.pages
                }
            }
        }
    }

    private val mainLogo by lazy { getParseFile("mainLogo")?.url }
    private val appIcon by lazy { getParseFile("appIcon")?.url }
    var title by ParseStringDelegate()

    // Defaults to true when the field is missing or not a boolean
    private val nativeCheckout by lazy {
        get("nativeCheckout") as? Boolean ?: true
    }

    private val storeLocators by lazy {
        // Configs without a store locator are dropped, and missing configs give an empty list.
        settings.storeLocatorConfigs?.mapNotNull { it.storeLocator } ?: listOf()
    }

    private val accessDelegate: ParseObjectFromMapLazyDelegate<Access> = ParseObjectFromMapLazyDelegate("access")
    private val access: Access? by accessDelegate

    /**
     * Read by the settings block, so the drop is parsed before the settings finish.
     */
    val drop by lazy {
        try {
            // Get drop json from parse obj and use gson
            gson.fromJson(getJson("drop"), Drop::class.java)
        } catch (e: Exception) {
            // Any parse failure gives a null drop, and settings then skip the drop merge.
            null
        }
    }

    /**
     * Reading the fields here runs every lazy value that has not run yet.
     */
    fun getAsApp() = App(
        shopifyApiKey,
        shopifyStore,
        createdAt,
        settings,
        mainLogo,
        appIcon,
        title,
        nativeCheckout,
        storeLocators,
        access
    )
}
