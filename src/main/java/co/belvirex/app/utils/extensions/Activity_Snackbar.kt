/*
 * Both public functions pick a message and hand it to one private helper that shows a long
 * snackbar on the activity's content view.
 */
package co.belvirex.app.utils.extensions

import android.app.Activity
import android.view.View
import androidx.annotation.StringRes
import co.belvirex.app.R
import co.belvirex.app.utils.pokos.BelvirexError
import com.google.android.material.snackbar.Snackbar

/**
 * Shows [error] in a snackbar at the bottom of the screen: its message, else its message
 * resource, else the default error message.
 */
fun Activity.showErrorSnackbar(error: BelvirexError) {
    // A blank message counts as missing, so " " falls back to messageRes, and with no messageRes
    // to the default string.
    val message = error.message?.takeIf { it.isNotBlank() }
        ?: getString(error.messageRes ?: R.string.default_error_message)
    showSnackbar(message)
}

/**
 * Shows the text of [messageRes] in a snackbar at the bottom of the screen.
 */
fun Activity.showSuccessSnackbar(@StringRes messageRes: Int) {
    showSnackbar(getString(messageRes))
}

private fun Activity.showSnackbar(message: String) {
    // Without a content view nothing is shown and nothing fails.
    val root = findViewById<View>(android.R.id.content) ?: return
    Snackbar.make(root, message, Snackbar.LENGTH_LONG).show()
}
