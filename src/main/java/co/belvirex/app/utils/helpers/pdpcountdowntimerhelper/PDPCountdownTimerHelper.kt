/*
 * Finds which product metafield holds the countdown timer's date and reads that date from a
 * product. getCountdownTimerMetafield scans the settings' first PDP block group for a raw block
 * whose type is the JSON string "countdown_timer", skipping non-primitive types before mapping,
 * and keeps the block's namespace and key. All product methods go through getMetafieldDate, which
 * looks the metafield up by its alias and parses its value as a date.
 */
package co.belvirex.app.utils.helpers.pdpcountdowntimerhelper

import co.belvirex.app.productdetailsmodels.models.blocks.PDPBlock
import co.belvirex.app.productdetailsmodels.utils.helpers.PDPRawBlockMapper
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
     * The metafield (namespace and key) of the settings' first countdown timer block, if any.
     */
    override fun getCountdownTimerMetafield(): Metafield? =
        belvirexConfiguration.settings?.pdpBlocks.orEmpty().firstOrNull()?.blocks.orEmpty()
            .filter { it.get("type")?.takeIf { type -> type.isJsonPrimitive }?.asString == "countdown_timer" }
            .map(PDPRawBlockMapper::map)
            .filterIsInstance<PDPBlock.CountdownTimer>()
            .firstOrNull()
            ?.let { Metafield(namespace = it.namespace, key = it.key) }

    override fun hasValidFutureMetafieldDate(product: Storefront.Product): Boolean {
        val date = getMetafieldDate(product) ?: return false
        // Strictly after now, so a date equal to the current millisecond counts as past.
        return date.after(Date())
    }

    /**
     * True for any date found, past or future, unlike hasValidFutureMetafieldDate.
     */
    override fun hasCountdownTimerMetafield(product: Storefront.Product): Boolean = getMetafieldDate(product) != null

    override fun getDateFromCountdownTimerMetafield(product: Storefront.Product): Long? = getMetafieldDate(product)?.time

    private fun getMetafieldDate(product: Storefront.Product): Date? {
        // The settings are searched again on every call, so a change in the settings applies to
        // the next product checked.
        val metafield = getCountdownTimerMetafield() ?: return null
        // Null when the settings have no timer block or the product has no value under that alias.
        return product.getAliasedMetafield(metafield.alias)?.value?.asDate()
    }
}
