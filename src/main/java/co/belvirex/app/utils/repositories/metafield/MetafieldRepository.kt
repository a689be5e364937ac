/*
 * Gathers the metafields to request globally from theme options: a custom product title metafield
 * and a countdown timer metafield that a helper supplies when quick add and PDP blocks are both
 * enabled.
 */
package co.belvirex.app.utils.repositories.metafield

import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.helpers.pdpcountdowntimerhelper.PDPCountdownTimerHelper
import co.belvirex.app.utils.helpers.pdpcountdowntimerhelper.PDPCountdownTimerHelperInterface
import co.belvirex.app.utils.helpers.safeLet
import co.belvirex.app.utils.pokos.Metafield

object MetafieldRepository : MetafieldRepositoryInterface {

    /**
     * Returns all of the global metafields that are configured and need to be requested.
     */
    override fun getGlobalMetafieldsRequired(): MutableList<Metafield> {
        // A new list is built on each call, title first and countdown second; it is empty when
        // neither is available.
        return mutableListOf<Metafield>().apply {
            getCustomProductTitleMetafield()?.let { add(it) }
            getCountdownTimerMetafield()?.let { add(it) }
        }
    }

    /**
     * The key goes first to safeLet, but the namespace is the first Metafield argument.
     */
    override fun getCustomProductTitleMetafield(): Metafield? =
            safeLet(BelvirexConfiguration.themeOptions?.customProductTitle?.metafieldKey,
                    BelvirexConfiguration.themeOptions?.customProductTitle?.metafieldNamespace) { metafieldKey, metafieldNamespace ->
                Metafield(metafieldNamespace, metafieldKey)
            }

    private fun getCountdownTimerMetafield(): Metafield? {
        // Missing flags count as false, so both options must be enabled.
        return if (BelvirexConfiguration.themeOptions?.isQuickAddProductEnabled.orFalse() &&
                BelvirexConfiguration.themeOptions?.isPDPBlocksEnabled.orFalse()) {
            pdpCountdownTimerHelper.getCountdownTimerMetafield()
        } else null
    }

    private val pdpCountdownTimerHelper: PDPCountdownTimerHelperInterface by lazy {
        PDPCountdownTimerHelper()
    }
}
