/*
 * Opens the shared subscription address form to edit one address. Its view model is set up with
 * the "address_id" extra once the base onCreate has run.
 */
package co.belvirex.app.address.modules.subscription.edit

import android.os.Bundle
import co.belvirex.app.address.modules.subscription.base.BaseSubscriptionAddressActivity
import co.belvirex.app.utils.extensions.getViewModel

/**
 * EDIT_SUBSCRIPTION_ADDRESS_ACTIVITY: the Recharge address of the extra "address_id", filled in
 * and saved back.
 */
class EditSubscriptionAddressActivity : BaseSubscriptionAddressActivity() {

    override val viewModel by lazy { getViewModel<EditSubscriptionAddressViewModel>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when the extra is absent or not an Int.
        viewModel.setup(intent.extras?.get("address_id") as? Int)
    }
}
