package co.belvirex.app.productdetails.utils.viewHolders.blocks

import co.belvirex.app.productdetails.modules.details.PDPStateListener

/**
 * The add-to-bag section's tap: an attempt to add the chosen variant to the cart.
 */
internal fun addToBagAction(listener: PDPStateListener): () -> Unit = {
    listener.addToCartAttempt()
}

/**
 * The notify-when-available tap of a sold-out variant.
 */
internal fun notifyWhenAvailableAction(listener: PDPStateListener): () -> Unit = {
    listener.notifyWhenAvailable()
}
