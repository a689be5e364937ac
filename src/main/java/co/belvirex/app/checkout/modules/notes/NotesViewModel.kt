/*
 * Backs a checkout notes screen. init fills the title from the store repository and shows any note
 * already on the checkout. updateNotes sends a non-blank note to the checkout repository and
 * reports the outcome through one-shot events.
 */
package co.belvirex.app.checkout.modules.notes

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.belvirex.app.R
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepositoryInterface
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepositoryInterface

class NotesViewModel(
    private val checkoutRepository: CheckoutRepositoryInterface = CheckoutRepository,
    private val shopifyStoreRepository: ShopifyStoreRepositoryInterface = ShopifyStoreRepository
) : ViewModel() {

    val titleLiveData = MutableLiveData<String>()
    val notesLiveData = MutableLiveData<String>()
    var errorLiveData = SingleLiveEvent<Int>()
    var successLiveEvent = SingleLiveEvent<Unit>()

    fun init() {
        titleLiveData.value = shopifyStoreRepository.getAddCheckoutNotesMessage()
        // postValue delivers the note asynchronously on the main thread, so it can arrive after
        // the title, which is set synchronously.
        CheckoutRepository.getCheckout()?.note?.let { notesLiveData.postValue(it) }
    }

    fun updateNotes(notes: String) {
        // Blank input, whether empty or whitespace-only, is dropped silently, and neither event
        // fires.
        if (notes.isNotBlank()) {
            checkoutRepository.updateCheckoutNote(
                notes,
                {
                    successLiveEvent.call()
                }, {
                    // Observers receive a string resource id rather than text.
                    errorLiveData.postValue(R.string.update_notes_error)
                })
        }
    }
}
