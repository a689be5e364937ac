/*
 * Opens the shared subscription address form to create an address. The lazily fetched view model
 * is set up with the "subscription_id" extra after the base onCreate has run.
 */
package co.belvirex.app.address.modules.subscription.create

import android.os.Bundle
import co.belvirex.app.address.modules.subscription.base.BaseSubscriptionAddressActivity
import co.belvirex.app.utils.extensions.getViewModel

/**
 * CREATE_SUBSCRIPTION_ADDRESS_ACTIVITY: a new Recharge address for the subscription of the extra
 * "subscription_id" (the customer's, see RechargeRepository.createAddress).
 */
class CreateSubscriptionAddressActivity : BaseSubscriptionAddressActivity() {

    override val viewModel by lazy { getViewModel<CreateSubscriptionAddressViewModel>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra, or one that is not an Int, passes null.
        viewModel.setup(intent.extras?.get("subscription_id") as? Int)
    }
}
