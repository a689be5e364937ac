/*
 * Shows the shipping address form on top of the shared address screen, adding a visible email
 * field, province picking and prefill from the signed-in customer. The view model drives it:
 * tapping the state field asks the view model for province labels, and that observer opens a
 * picker dialog. The dialog reports the choice back through onProvinceSelected, which goes to the
 * view model and returns through selectedProvinceLiveData as the field's text. Customer data
 * loaded by the view model fills the email and full-name fields.
 */
package co.belvirex.app.address.modules.shipping

import android.os.Bundle
import co.belvirex.app.R
import co.belvirex.app.address.modules.base.BaseAddressActivity
import co.belvirex.app.address.modules.provinces.ProvincesDialogFragment
import co.belvirex.app.address.utils.listeners.ProvincePickerListener
import co.belvirex.app.utils.extensions.getViewModel
import co.belvirex.app.utils.extensions.hideKeyboard
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.setupObserver
import com.shopify.buy3.Storefront

class ShippingAddressActivity : BaseAddressActivity(), ProvincePickerListener {

    override val viewModel by lazy { getViewModel<ShippingAddressViewModel>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupView()
    }

    override fun onProvinceSelected(province: String) {
        viewModel.onProvinceSelected(province)
    }

    override fun setupAddressFields() {
        super.setupAddressFields()
        // Pressing the keyboard action on the zip field closes the keyboard and drops focus;
        // returning true marks the action as handled.
        binding.zipCodeShippingField.setOnEditorActionListener {
            hideKeyboard()
            binding.zipCodeShippingField.clearInputFocus()
            true
        }
    }

    override fun setupObservers() {
        super.setupObservers()
        with(viewModel) {
            setupObserver(provincesOptionsLiveData to ::provincesOptionsObserver)
            setupObserver(selectedProvinceLiveData to ::selectedProvinceObserver)
            setupObserver(customerLiveData to ::customerObserver)
        }
    }

    private fun setupView() {
        setupToolbar(R.string.shipping)

        with(binding.emailShippingField) {
            setVisible(true)
        }

        binding.stateShippingField.setupFocus(false)
        // The state field is filled only through the picker, so a tap starts the province flow
        // instead of typing.
        binding.stateShippingField.setSafeOnClickListener {
            viewModel.onStateShippingFieldClicked()
        }
    }

    private fun provincesOptionsObserver(provinces: List<String>) {
        // Every new value opens another dialog under the same tag.
        ProvincesDialogFragment.newInstance(provinces)
            .show(supportFragmentManager, "provincesTag")
    }

    private fun selectedProvinceObserver(province: String) {
        binding.stateShippingField.setText(province)
    }

    private fun customerObserver(customer: Storefront.Customer) {
        binding.emailShippingField.setText(customer.email)
        // First and last name are joined with one space.
        binding.fullNameShippingField.setText(customer.firstName + " " + customer.lastName)
    }
}
