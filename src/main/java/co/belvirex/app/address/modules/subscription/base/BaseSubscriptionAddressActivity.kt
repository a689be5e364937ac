package co.belvirex.app.address.modules.subscription.base

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.address.modules.base.BaseAddressActivity
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.showErrorSnackbar
import co.belvirex.app.utils.pokos.BelvirexError

abstract class BaseSubscriptionAddressActivity : BaseAddressActivity() {

  /**
   * ViewModelProvider returns the same instance for this activity across configuration changes, so
   * the observers below always bind to one shared view model.
   */
  private val viewModel: BaseSubscriptionAddressViewModel by lazy {
    ViewModelProvider(this)[BaseSubscriptionAddressViewModel::class.java]
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setupObservers()
  }

  /**
   * Called from onCreate after super.onCreate, so the binding exists when the button text observer
   * is registered.
   */
  override fun setupObservers() {
    val viewModel = getViewModel()

    with(viewModel) {
      setupObserver(toolbarTitleLiveData to ::toolbarTitleObserver)
      setupObserver(buttonTextLiveData to getBinding().saveAddressButton::setText)
      setupObserver(showBelvirexErrorLiveEvent to ::showErrorObserver)
    }
  }

  private fun toolbarTitleObserver(@StringRes title: Int) {
    setupToolbar(title)
  }

  private fun showErrorObserver(error: BelvirexError) {
    showErrorSnackbar(error)
  }

  /**
   * Subclasses and the base activity both read this same lazily created instance.
   */
  override fun getViewModel(): BaseSubscriptionAddressViewModel = viewModel

}
