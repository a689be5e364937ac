/*
 * Turns a tap on the store-credit link into a one-shot event; the screen reacts by opening the
 * return policy.
 */
package co.belvirex.app.productdetails.modules.storecredit

import androidx.lifecycle.ViewModel
import co.belvirex.app.utils.helpers.SingleLiveEvent

class StoreCreditViewModel : ViewModel() {

    /** Asks the screen to open the return policy page. */
    val returnPolicyLiveEvent = SingleLiveEvent<Unit>()

    fun onLinkClicked() {
        returnPolicyLiveEvent.call()
    }
}
