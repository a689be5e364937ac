/*
 * Loads a referral offer once, when the view model is built, and exposes the code through
 * offerCodeLiveData and the loading state from the base class.
 */
package co.belvirex.app.account.modules.referfriend

import androidx.lifecycle.MutableLiveData
import co.belvirex.app.modules.base.BaseViewModel
import co.belvirex.app.utils.dataSources.referfriend.ReferFriendDataSource
import co.belvirex.app.utils.dataSources.referfriend.TalkableDataSource
import java.io.UnsupportedEncodingException

class ReferFriendViewModel @Throws(UnsupportedEncodingException::class) constructor(
    referFriendDataSource: ReferFriendDataSource = TalkableDataSource
) : BaseViewModel() {

    // region Variables
    val offerCodeLiveData: MutableLiveData<String> = MutableLiveData()
    //endregion Variables


    // region Initialisation
    init {

        // Load Offer
        when {
            // When the source is disabled, nothing loads and loading is never shown, so the screen
            // shows no offer.
            referFriendDataSource.isEnabled() -> {
                showLoading()
                referFriendDataSource.loadOffer({
                    // postValue is used because the callback may run off the main thread.
                    // hideLoading runs in both the success and failure callbacks, so the indicator
                    // always clears.
                    offerCodeLiveData.postValue(it)
                    hideLoading()
                }, {
                    hideLoading()
                })
            }
        }
    }
    //endregion Initialisation
}
