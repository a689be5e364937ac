/*
 * Holds the state shared by the subscription address screens. Subclasses post a toolbar title and
 * a button text as string resources, and they save through the recharge repository. Failures go to
 * onError, which clears loading and emits a one-shot error.
 */
package co.belvirex.app.address.modules.subscription.base

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import co.belvirex.app.address.modules.base.BaseAddressViewModel
import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.pokos.BelvirexError
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.utils.repositories.recharge.RechargeRepository
import co.belvirex.app.utils.repositories.recharge.RechargeRepositoryInterface

abstract class BaseSubscriptionAddressViewModel(
    val rechargeRepository: RechargeRepositoryInterface = RechargeRepository
) : BaseAddressViewModel() {

  override val addressLiveData = MutableLiveData<CheckoutAddress>()

  @StringRes
  val toolbarTitleLiveData = MutableLiveData<Int>()

  @StringRes
  val buttonTextLiveData = MutableLiveData<Int>()

  val showBelvirexErrorLiveEvent = SingleLiveEvent<BelvirexError>()

  init {
    // This is set in init, before any form input arrives, so subscription addresses are not held
    // to the email field check.
    checkEmailField = false
  }

  /**
   * A UserException keeps its message and resource; any other throwable, or none, becomes a
   * default BelvirexError.
   */
  fun onError(throwable: Throwable? = null) {
    val error = when (throwable) {
      is UserException -> BelvirexError(
          message = throwable.message,
          messageRes = throwable.messageRes
      )
      else -> BelvirexError()
    }

    hideLoading()
    // postValue is used rather than setValue, so the repository's failure callback may call this
    // from any thread.
    showBelvirexErrorLiveEvent.postValue(error)
  }

}
