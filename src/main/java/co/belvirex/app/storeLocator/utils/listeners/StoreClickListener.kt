package co.belvirex.app.storeLocator.utils.listeners

import co.belvirex.app.models.app.StoreLocator

/**
 * Told what the person does with a store row of the list.
 */
interface StoreClickListener {

    /** The row of [storeLocator] was tapped. */
    fun onStoreClicked(storeLocator: StoreLocator)

    /** The favorite button was toggled: on for [storeLocator], or off (null). */
    fun onStoreFavorited(storeLocator: StoreLocator?)

    /** The store hours of [storeLocator] were tapped. */
    fun onStoreHoursClicked(storeLocator: StoreLocator)
}
