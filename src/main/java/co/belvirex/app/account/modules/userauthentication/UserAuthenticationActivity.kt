/*
 * Hosts the login screen and returns a result to whoever launched it. On create it inflates the
 * layout and starts the view model, then subscribes to the view model's dismissal events. It then
 * shows the toolbar, places the login fragment built from the launch extras, and sets up smart
 * lock. A dismissal finishes with RESULT_OK, optionally adding the chosen payment type.
 */
package co.belvirex.app.account.modules.userauthentication

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import co.belvirex.app.account.databinding.ActivityUserAuthenticationBinding
import co.belvirex.app.account.modules.AccountViewModel
import co.belvirex.app.account.utils.smartlock.SmartLockActivity
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.extensions.getViewModel
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.extensions.setupToolbar
import co.belvirex.app.utils.extensions.updateToolbarItemsColor

class UserAuthenticationActivity : SmartLockActivity() {
    private lateinit var binding: ActivityUserAuthenticationBinding

    val viewModel : AccountViewModel by lazy { getViewModel() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityUserAuthenticationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The view model is started before any observer is attached.
        viewModel.onCreate()

        setupObservers()
        setupView(intent.extras)
        setupSmartLock()
    }

    override fun onDestroy() {
        // Smart lock is cleared before the base class tears the activity down.
        super.clearSmartLock()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            finish()
        }
        // True is returned for every item, so only home has an effect and no item reaches default
        // handling.
        return true
    }

    private fun setupObservers() {
        registerSmartLockObservers()

        with (viewModel) {
            setupSingleEventObserver(dismissLoginLiveEvent to ::dismissLoginObserver)
            setupObserver(dismissLoginWithPaymentLiveEvent to ::dismissLoginWithPaymentObserver)
        }
    }

    private fun setupView(userAuthenticationBundle: Bundle?) {
        setupToolbar(binding.toolbar, co.belvirex.app.R.string.log_in)
        binding.toolbar.updateToolbarItemsColor()
        val fragment = UserAuthenticationFragment.newInstance(userAuthenticationBundle)
        supportFragmentManager.beginTransaction().replace(co.belvirex.app.account.R.id.container, fragment).commit()
    }

    private fun dismissLoginWithPaymentObserver(paymentType : PaymentType) {
        // Stored on the launch intent, which dismissLoginObserver returns as the result data.
        intent.putExtra("paymentType", paymentType)
        dismissLoginObserver()
    }

    private fun dismissLoginObserver() {
        // The caller gets back its original extras plus any payment type added here.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
