/*
 * Reads one theme flag through a swappable configuration. It defaults to true when the theme
 * options or the flag are missing.
 */
package co.belvirex.app.utils.repositories.soldout

import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.BelvirexConfigurationInterface

/**
 * Whether sold-out products are shown, from the theme options' `displaySoldOutProducts` (shown
 * when the settings say nothing).
 */
object SoldOutRepository : SoldOutRepositoryInterface {

    /**
     * Internal and writable, so code in the module can put another configuration in place of the
     * global one.
     */
    internal var belvirexConfiguration: BelvirexConfigurationInterface = BelvirexConfiguration

    override fun getDisplaySoldOutProducts(): Boolean =
        belvirexConfiguration.themeOptions?.displaySoldOutProducts ?: true
}
