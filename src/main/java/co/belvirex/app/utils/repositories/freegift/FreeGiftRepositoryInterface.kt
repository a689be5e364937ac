/*
 * The contract through which screens hear that the free gift has left the cart.
 */
package co.belvirex.app.utils.repositories.freegift

import androidx.lifecycle.LiveData

interface FreeGiftRepositoryInterface {

    /** The message shown when a free gift left the cart (its condition no longer met). */
    val freeGiftRemovedMessageLiveData: LiveData<String>
}
