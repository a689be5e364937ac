/*
 * Shows the shared address screen for the billing address by supplying the billing view model to
 * the base activity. It also reveals a checkbox row that copies the shipping address into billing.
 * setupView runs after super.onCreate, so the binding is ready.
 */
package co.belvirex.app.address.modules.billing

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.R as BaseR
import co.belvirex.app.address.modules.base.BaseAddressActivity
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setVisible

class BillingAddressActivity : BaseAddressActivity() {

    /**
     * Lazy, so the ViewModelProvider lookup waits until first access, when the activity is already
     * attached.
     */
    override val viewModel: BillingAddressViewModel by lazy { ViewModelProvider(this).get(BillingAddressViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupView()
    }

    private fun setupView() {
        setupToolbar(BaseR.string.billing)
        binding.apply {
            binding.billingCheckboxLayout.setVisible(true)
            // A tap only ever sets the box to checked, then asks the view model to copy the
            // shipping address.
            binding.billingCheckboxLayout.setSafeOnClickListener {
                binding.shippingCheckbox.isChecked = true
                viewModel.makeBillingSameAsShipping()
            }
        }
    }
}
