/*
 * Every screen that extends this shares one loading dialog that is built lazily. showLoadingDialog
 * creates it once and reuses it, dismissLoadingDialog hides it, and onDestroy hides it and drops
 * the reference. Fragments reach the same dialog through BaseFragment.
 */
package co.belvirex.app.modules.base

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import co.belvirex.app.utils.helpers.DialogHelper

/**
 * Base activity class
 *
 * Intended to be extended by every activity of the app; holds the blocking loading dialog.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * The one loading dialog of this activity, built on first use.
     */
    private var loadingDialog: Dialog? = null

    /**
     * Shows a progress spinner over the screen that the user cannot dismiss. Showing it while it is
     * already up does nothing.
     */
    fun showLoadingDialog() {
        // Once the activity is finishing, no dialog is built or shown, because it would belong to
        // a closing window.
        if (isFinishing) return
        // The dialog is cached through also on first use, so every later call reuses the same
        // spinner.
        val dialog = loadingDialog ?: Dialog(this).apply {
            setContentView(ProgressBar(context))
            setCancelable(false)
            // The transparent window background leaves only the ProgressBar visible, with no
            // dialog frame.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }.also { loadingDialog = it }
        // The isShowing check makes repeated calls do nothing extra.
        if (!dialog.isShowing) dialog.show()
    }

    /**
     * Hides the loading dialog, if it is up.
     */
    fun dismissLoadingDialog() {
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
    }

    /**
     * Shows the error and closes the screen once it is dismissed.
     */
    protected fun showErrorAndDismissObserver(@StringRes errorRes: Int) {
        // The lambda runs when the error dialog is dismissed, so the screen closes only after the
        // user has seen the message.
        DialogHelper.showErrorDialog(this, errorRes) { finish() }
    }

    override fun onDestroy() {
        // A dialog still attached to a destroyed activity would leak its window.
        dismissLoadingDialog()
        // Dropping the reference lets the dialog, and the activity context it holds, be collected.
        loadingDialog = null
        super.onDestroy()
    }
}
