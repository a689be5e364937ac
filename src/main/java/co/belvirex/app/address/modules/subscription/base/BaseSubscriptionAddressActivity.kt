package co.belvirex.app.address.modules.subscription.base

import androidx.annotation.StringRes
import co.belvirex.app.address.modules.base.BaseAddressActivity
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.showErrorSnackbar
import co.belvirex.app.utils.pokos.BelvirexError

abstract class BaseSubscriptionAddressActivity : BaseAddressActivity() {

  /**
   * Each subclass names its own view model (this base one is abstract); ViewModelProvider returns the
   * same instance for the activity across configuration changes.
   */
  abstract override val viewModel: BaseSubscriptionAddressViewModel

  /**
   * Called from BaseAddressActivity.onCreate once the binding exists, so the button text observer
   * can be registered; the base form's observers come first.
   */
  override fun setupObservers() {
    super.setupObservers()

    with(viewModel) {
      setupObserver(toolbarTitleLiveData to ::toolbarTitleObserver)
      setupObserver(buttonTextLiveData to binding.saveAddressButton::setText)
      setupObserver(showBelvirexErrorLiveEvent to ::showErrorObserver)
    }
  }

  private fun toolbarTitleObserver(@StringRes title: Int) {
    setupToolbar(title)
  }

  private fun showErrorObserver(error: BelvirexError) {
    showErrorSnackbar(error)
  }

}
