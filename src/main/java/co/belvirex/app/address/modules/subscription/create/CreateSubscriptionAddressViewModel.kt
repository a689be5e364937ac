/*
 * Creates a new address for a subscription. setup stores the subscription id and posts the
 * create-mode title and button text. saveAddress then sends the form's address to the repository
 * under that id.
 */
package co.belvirex.app.address.modules.subscription.create

import co.belvirex.app.R
import co.belvirex.app.address.modules.subscription.base.BaseSubscriptionAddressViewModel
import co.belvirex.app.models.checkout.CheckoutAddress

class CreateSubscriptionAddressViewModel : BaseSubscriptionAddressViewModel() {

  private var subscriptionId: Int? = null

  fun setup(subscriptionId: Int?) {
    this.subscriptionId = subscriptionId

    with(toolbarTitleLiveData) {
      postValue(R.string.new_address)
    }

    with(buttonTextLiveData) {
      postValue(R.string.add_new_address)
    }
  }

  override fun saveAddress(address: CheckoutAddress, email: String, names: List<String>) {
    // If setup gave no id, the save is dropped without showing loading or an error.
    val subscriptionId = this.subscriptionId ?: return

    showLoading()

    rechargeRepository.createAddress(
        subscriptionId,
        address,
        success = { onUpdateAddressSuccess() },
        failure = ::onError
    )
  }

}
