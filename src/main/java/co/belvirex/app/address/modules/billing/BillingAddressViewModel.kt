/*
 * Backs the billing address screen with the checkout repository: it exposes the stored billing
 * address and writes edits or a copy of the shipping address back through the repository. After
 * each write it signals success to the base class.
 */
package co.belvirex.app.address.modules.billing

import androidx.lifecycle.LiveData
import co.belvirex.app.address.modules.base.BaseAddressViewModel
import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepositoryInterface

class BillingAddressViewModel(
    private val checkoutRepository: CheckoutRepositoryInterface = CheckoutRepository
) : BaseAddressViewModel() {

    init {
        // Billing turns off the base class's checkEmailField flag; saveAddress below stores only
        // the address, not the email or names.
        checkEmailField = false
    }

    /**
     * Read straight from the repository, so any updateBillingAddress call shows up here without
     * extra wiring.
     */
    override val addressLiveData: LiveData<CheckoutAddress> = checkoutRepository.billingAddressLiveData

    override fun saveAddress(address: CheckoutAddress, email: String, names: List<String>) {
        checkoutRepository.updateBillingAddress(address)
        onUpdateAddressSuccess()
    }

    fun makeBillingSameAsShipping() {
        // If no shipping address is held yet, billing is left unchanged, but the success callback
        // below still runs.
        checkoutRepository.shippingAddressLiveData.value?.let {
            checkoutRepository.updateBillingAddress(it)
        }
        onUpdateAddressSuccess()
    }
}
