package co.belvirex.app.utils.helpers.pdpcountdowntimerhelper

import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.BelvirexConfigurationInterface
import co.belvirex.app.utils.extensions.asDate
import co.belvirex.app.utils.extensions.shopify.getAliasedMetafield
import co.belvirex.app.utils.pokos.Metafield
import com.shopify.buy3.Storefront
import java.util.Date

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

    override fun hasValidFutureMetafieldDate(product: Storefront.Product): Boolean {
        val metafield = getCountdownTimerMetafield() ?: return false
        val date = product.getAliasedMetafield(metafield.alias)?.value?.asDate() ?: return false
        return date.after(Date())
    }
}
