/*
 * Decides, for a product page, whether to show a launch countdown and when it ends. Every answer
 * comes from the one metafield that getCountdownTimerMetafield gives. A past date still counts for
 * hasCountdownTimerMetafield but not for hasValidFutureMetafieldDate.
 */
package co.belvirex.app.utils.helpers.pdpcountdowntimerhelper

import co.belvirex.app.utils.pokos.Metafield
import com.shopify.buy3.Storefront

interface PDPCountdownTimerHelperInterface {

    /** The product metafield that holds the end date of a product page's countdown timer. */
    fun getCountdownTimerMetafield(): Metafield?

    /** True when the product's countdown metafield holds a date still to come (not on sale yet). */
    fun hasValidFutureMetafieldDate(product: Storefront.Product): Boolean

    /** True when the product's countdown metafield holds a date, past or to come. */
    fun hasCountdownTimerMetafield(product: Storefront.Product): Boolean

    /** The countdown's end (epoch milliseconds), or null without the metafield. */
    fun getDateFromCountdownTimerMetafield(product: Storefront.Product): Long?
}
