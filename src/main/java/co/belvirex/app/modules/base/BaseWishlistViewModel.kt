package co.belvirex.app.modules.base

import co.belvirex.app.R
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface

/**
 * Base Wishlist view model
 */
open class BaseWishlistViewModel(private val resourceRepository: ResourceRepositoryInterface = ResourceRepository) : BaseViewModel() {
    val updateWishlistErrorLiveEvent = SingleLiveEvent<String>()
    
    /**
     * send update wishlist error event
     */
    fun sendUpdateWishlistErrorEvent(throwable: Throwable) {
        updateWishlistErrorLiveEvent.postValue(getWishlistError(throwable))
    }

    /**
     * Gets the error message based on the [throwable] and the internal resource
     * messages. Returns a default error message
     */
    protected fun getWishlistError(throwable: Throwable): String {
        // A UserException with a messageRes uses that resource; without one its raw message is
        // used, which may be null and then also falls to the default.
        return (throwable as? UserException)?.run {
            messageRes?.let {
                resourceRepository.getString(it)
            } ?: throwable.message
        } ?: resourceRepository.getString(
            R.string.update_wish_list_error_dialog_message
        )
    }
}
