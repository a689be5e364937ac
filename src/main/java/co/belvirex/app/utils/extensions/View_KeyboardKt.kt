/*
 * Hides and shows the soft keyboard through InputMethodManager.
 */
package co.belvirex.app.utils.extensions

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Closes the soft keyboard opened for this view's window.
 */
fun View.hideKeyboard() {
    // The safe cast leaves the call a no-op when the service is absent. Flag 0 asks for no special
    // hiding behaviour.
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    inputMethodManager?.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Closes the soft keyboard of the focused view, or of the window when nothing has focus.
 */
fun Activity.hideKeyboard() {
    (currentFocus ?: window?.decorView)?.hideKeyboard()
}

/**
 * Focuses this view and opens the soft keyboard for it.
 */
fun View.showKeyboard() {
    // Focus comes first, because showSoftInput opens the keyboard for the focused view.
    requestFocus()
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    inputMethodManager?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}
