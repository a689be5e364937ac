/*
 * Callback the store locator's host implements to learn when it finishes.
 */
package co.belvirex.app.storeLocator.utils.listeners

/**
 * Implemented by the host of the store locator, told when the person is done with it: [success]
 * is true when a store was chosen.
 */
interface StoreLocatorListener {
    fun onFinish(success: Boolean)
}
