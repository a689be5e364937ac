package co.belvirex.app.modules.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.belvirex.app.R
import co.belvirex.app.utils.helpers.SingleLiveEvent

/**
 * Base view model class
 *
 * Intended to be extended by every instance that has a view model
 */
open class BaseViewModel : ViewModel() {

    /**
     * Loading live data
     *
     * Mutable so can be modified from view model class but not from view - consumed by view
     */
    val loadingLiveData = MutableLiveData<Boolean>()

    /**
     * Show generic error instance
     *
     * Mutable so can be modified from view model class but not from view - consumed by view
     */
    val showGenericErrorLiveEvent = SingleLiveEvent<Int>()

    /**
     * Show specific error instance
     *
     * Mutable so can be modified from view model class but not from view - consumed by view
     */
    val showErrorLiveEvent = SingleLiveEvent<String>()

    /**
     * Show specific error given its string resource
     *
     * Mutable so can be modified from view model class but not from view - consumed by view
     */
    val showErrorResLiveEvent = SingleLiveEvent<Int>()

    /**
     * Show specific error and dismiss consumer element
     *
     * Mutable so can be modified from view model class but not from view - consumed by view
     */
    val showErrorAndDismissLiveEvent = SingleLiveEvent<Int>()

    /**
     * Shows loading widget
     */
    open fun showLoading() {
        // postValue is used so loading can be toggled from background threads; two quick posts
        // before the main thread runs deliver only the last value.
        loadingLiveData.postValue(true)
    }

    /**
     * Hides loading widget
     */
    open fun hideLoading() {
        loadingLiveData.postValue(false)
    }

    /**
     * Send generic error event
     */
    protected fun showGenericError() {
        // The event carries a string resource id, not text, so the view resolves it.
        showGenericErrorLiveEvent.postValue(R.string.something_went_wrong)
    }

    /**
     * Shows error passed by parameter and dismisses current consumer element
     *
     * @param errorRes: The message error to be shown
     */
    protected fun showErrorAndDismiss(errorRes: Int) {
        // Unlike the other error events, consumers also close themselves when this fires.
        showErrorAndDismissLiveEvent.postValue(errorRes)
    }

    /**
     * Shows error passed by parameter
     *
     * @param errorMessage: The message error string to be shown
     */
    protected fun showError(errorMessage: String) {
        showErrorLiveEvent.postValue(errorMessage)
    }

    /**
     * Shows error passed by parameter
     *
     * @param errorRes: The message error string resource to be shown
     */
    protected fun showError(errorRes: Int) {
        // Kept apart from showErrorLiveEvent because it carries a resource id rather than ready
        // text.
        showErrorResLiveEvent.postValue(errorRes)
    }
}
