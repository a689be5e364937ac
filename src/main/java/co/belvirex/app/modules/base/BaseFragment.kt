/*
 * Gives fragments the host BaseActivity's loading dialog and a keyboard helper. Every call goes
 * through the activity and does nothing when the fragment is detached or its activity is of
 * another type.
 */
package co.belvirex.app.modules.base

import androidx.fragment.app.Fragment
import co.belvirex.app.utils.extensions.hideKeyboard

/**
 * Base fragment class
 *
 * Intended to be extended by every fragment of the app; its loading dialog is the one of the
 * [BaseActivity] it is attached to.
 */
open class BaseFragment : Fragment() {

    /**
     * Package name of the app, for the intents of [co.belvirex.app.utils.enums.AddressableActivities].
     * Throws when the fragment is not attached.
     */
    val packageName: String
        get() = requireContext().packageName

    /**
     * The activity the fragment is attached to, when it is a [BaseActivity].
     */
    val baseActivity: BaseActivity?
        get() = activity as? BaseActivity

    /**
     * Closes the soft keyboard opened for the fragment's view, or else for its activity.
     */
    fun hideKeyboard() {
        // The activity's hideKeyboard is the fallback for when the fragment has no view, for
        // example before onCreateView or after onDestroyView.
        view?.hideKeyboard() ?: activity?.hideKeyboard()
    }

    /**
     * Shows the activity's loading dialog; does nothing outside a [BaseActivity].
     */
    fun showLoadingDialog() {
        // When the fragment is detached, activity is null, so the cast gives null and nothing is
        // shown.
        baseActivity?.showLoadingDialog()
    }

    /**
     * Hides the activity's loading dialog.
     */
    fun dismissLoadingDialog() {
        baseActivity?.dismissLoadingDialog()
    }
}
