package co.belvirex.app.utils.helpers.pdpcountdowntimerhelper

import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.BelvirexConfigurationInterface
import co.belvirex.app.utils.pokos.Metafield

/**
 * The product page's countdown timer, a PDP block that counts down to a date kept in a product
 * metafield.
 */
class PDPCountdownTimerHelper(
    private val belvirexConfiguration: BelvirexConfigurationInterface = BelvirexConfiguration
) : PDPCountdownTimerHelperInterface {

    /**
     * The settings' PDP blocks (MultiPDPBlock) carry no countdown timer block yet, so no
     * countdown metafield is configured and none is requested.
     */
    override fun getCountdownTimerMetafield(): Metafield? = null
}
