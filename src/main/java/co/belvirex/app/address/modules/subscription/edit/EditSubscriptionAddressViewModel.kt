/*
 * Edits a stored subscription address. setup loads the address from the repository, preselects its
 * country, fills the form and posts the edit-mode labels. saveAddress sends the edited address
 * back as an update.
 */
package co.belvirex.app.address.modules.subscription.edit

import co.belvirex.app.R
import co.belvirex.app.address.modules.subscription.base.BaseSubscriptionAddressViewModel
import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.utils.extensions.orZero

class EditSubscriptionAddressViewModel : BaseSubscriptionAddressViewModel() {

  fun setup(addressId: Int?) {
    // The lookup may return null. In that case no country is selected and null is still posted to
    // the form.
    val address = rechargeRepository.getAddress(addressId.orZero())
    address?.safeCountryCode()?.let(::countrySelected)

    addressLiveData.postValue(address)

    with(toolbarTitleLiveData) {
      postValue(R.string.edit_address)
    }

    with(buttonTextLiveData) {
      postValue(R.string.update_address)
    }
  }

  override fun saveAddress(address: CheckoutAddress, email: String, names: List<String>) {
    showLoading()

    rechargeRepository.updateAddress(
        address,
        success = { onUpdateAddressSuccess() },
        failure = ::onError
    )
  }

}
