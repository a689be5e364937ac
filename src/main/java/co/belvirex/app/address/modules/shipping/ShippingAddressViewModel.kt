/*
 * Saves the entered shipping address to the checkout and feeds the form its province options and
 * customer details. With a store selected, the store's address, carrying the entered email and
 * names, becomes the shipping address and the entered one the billing address. Otherwise the
 * entered address is used for shipping, and billing is copied from the shipping address in the
 * returned checkout. Saving runs as a chain: shipping update, billing update, then an email update
 * and checkout fetch when an email is present, and finally onUpdateAddressSuccess; every callback
 * failure goes to onError.
 */
package co.belvirex.app.address.modules.shipping

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.belvirex.app.R
import co.belvirex.app.address.modules.base.BaseAddressViewModel
import co.belvirex.app.address.utils.enums.ShippingFieldType
import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepositoryInterface
import co.belvirex.app.utils.repositories.storelocator.StoreLocatorRepository
import co.belvirex.app.utils.repositories.storelocator.StoreLocatorRepositoryInterface
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.app.utils.repositories.user.UserRepositoryInterface
import com.shopify.buy3.Storefront

class ShippingAddressViewModel(
    private val checkoutRepository: CheckoutRepositoryInterface = CheckoutRepository,
    private val storeLocatorRepository: StoreLocatorRepositoryInterface = StoreLocatorRepository,
    userRepository: UserRepositoryInterface = UserRepository,
    analyticsHelper: AnalyticsInterface = AnalyticsHelper.newInstance()
) : BaseAddressViewModel(analyticsHelper = analyticsHelper) {

    /**
     * The form reads its address from the repository's shipping address, so changes there show up
     * here.
     */
    override var addressLiveData: LiveData<CheckoutAddress> = checkoutRepository.shippingAddressLiveData
    val provincesOptionsLiveData = MutableLiveData<List<String>>()
    val selectedProvinceLiveData = MutableLiveData<String>()
    val customerLiveData = MutableLiveData<Storefront.Customer?>()

    init {
        // Loads the customer once, when the view model is created.
        userRepository.getUser(customerLiveData::postValue)
    }

    override fun saveAddress(address: CheckoutAddress, email: String, names: List<String>) {
        if(storeLocatorRepository.getHasSelectedStore()) {
            saveStoreAddress(address, email, names)
        } else {
            saveAddresses(address)
        }
    }

    fun onStateShippingFieldClicked() {
        // Keeps labels only for options with a non-empty code, e.g. codes "ON", "" and null keep
        // just the first label; with no province field, null is posted.
        provincesOptionsLiveData.postValue(
            countryFields.firstOrNull { it.type == ShippingFieldType.PROVINCE }
                ?.options?.mapNotNull { option ->
                    if (option.code.isNullOrEmpty()) {
                        null
                    } else {
                        option.label
                    }
                }
        )
    }

    fun onProvinceSelected(province: String) {
        selectedProvinceLiveData.postValue(province)
    }

    // The selected store's address becomes the shipping address; the entered one is used for billing
    private fun saveStoreAddress(address: CheckoutAddress, email: String, names: List<String>) {
        val storeShippingAddress = storeLocatorRepository.selectedStore?.asCheckoutAddress
            ?.apply {
                this.email = email
                // From ["Ana", "Maria", "Ruiz"] first name is "Ana" and last "Ruiz"; one name
                // fills both, an empty list leaves both null.
                firstName = names.firstOrNull()
                lastName = names.lastOrNull()
            }

        storeShippingAddress?.let {
           saveAddresses(it, address)
        } ?: run {
            // Without a selected store address nothing is sent and an error message is shown.
            errorLiveEvent.postValue(R.string.update_address_error)
        }
    }

    private fun saveAddresses(shippingAddress: CheckoutAddress, billingAddress: CheckoutAddress? = null) {
        showLoading()
        // Billing is updated without callbacks, so the chain goes on without waiting for its
        // result.
        checkoutRepository.updateShippingAddress(
            shippingAddress,
            onSuccess = { responseCheckout ->
                checkoutRepository.updateBillingAddress(billingAddress ?: responseCheckout.shippingCheckoutAddress)
                shippingAddress.email?.let {
                    // The checkout is fetched again after the email update so the success step
                    // sees the updated checkout.
                    checkoutRepository.updateEmail(it, success = {
                        checkoutRepository.fetchCheckout(success = { onUpdateAddressSuccess() }, error = ::onError)
                    }, error = ::onError)
                } ?: run {
                    // Without an email, success follows the shipping update directly, with no
                    // refetch.
                    onUpdateAddressSuccess()
                }
            },
            onError = ::onError
        )
    }
}
