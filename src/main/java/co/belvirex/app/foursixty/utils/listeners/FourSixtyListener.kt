/*
 * Callbacks from gallery rows to their host; only onProductClicked must be implemented, since
 * onViewAllClicked defaults to doing nothing.
 */
package co.belvirex.app.foursixty.utils.listeners

import co.belvirex.app.models.foursixty.FourSixtyProduct

/**
 * Told when a product tagged in a gallery post, or the gallery's "view all" row, is tapped.
 */
interface FourSixtyListener {
    fun onProductClicked(product: FourSixtyProduct)

    /** Hosts that show the whole gallery already have no "view all" to open. */
    fun onViewAllClicked() {}
}
