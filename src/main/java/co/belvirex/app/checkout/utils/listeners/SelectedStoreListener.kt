/*
 * Implementers supply selectedStoreClicked; the on-prefixed default only forwards to it.
 */
package co.belvirex.app.checkout.utils.listeners

/**
 * The pickup store's row, reported by its view holder as onSelectedStoreClicked.
 */
interface SelectedStoreListener {
    fun selectedStoreClicked()

    fun onSelectedStoreClicked() = selectedStoreClicked()
}
