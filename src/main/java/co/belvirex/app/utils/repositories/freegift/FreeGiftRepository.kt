package co.belvirex.app.utils.repositories.freegift

import co.belvirex.app.utils.helpers.SingleLiveEvent

/**
 * The cart's free gift. No free-gift offer is configured for the app yet, so no gift is added or
 * removed and no message is sent.
 */
object FreeGiftRepository : FreeGiftRepositoryInterface {

    override val freeGiftRemovedMessageLiveData = SingleLiveEvent<String>()
}
