/*
 * Adjust the dialog's window size and position; both do nothing when the dialog has no window.
 */
package co.belvirex.app.utils.extensions

import android.app.Dialog
import android.view.Gravity
import android.view.ViewGroup

/**
 * Makes the dialog's window as wide as the screen.
 */
fun Dialog.setWidthToMatchParent() {
    // Only the width stretches; the height still wraps the content.
    window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}

/**
 * Places the dialog's window at the top of the screen.
 */
fun Dialog.showAtTheTop() {
    window?.setGravity(Gravity.TOP)
}
