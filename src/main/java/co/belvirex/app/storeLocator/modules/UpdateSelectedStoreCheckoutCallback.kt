/*
 * Reports a successful checkout update after a store selection by clearing the view model's
 * progress flag and signalling the screen to finish.
 */
package co.belvirex.app.storeLocator.modules

import co.belvirex.app.models.checkout.Checkout

internal class UpdateSelectedStoreCheckoutCallback(
        private val model: StoreLocatorViewModel
) : Function1<Checkout, Unit> {
    override fun invoke(checkout: Checkout) {
        model.progressLiveData.postValue(false)
        model.finishStoreLocatorLiveEvent.postValue(true)
    }
}
