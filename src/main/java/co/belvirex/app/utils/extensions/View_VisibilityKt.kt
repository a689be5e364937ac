package co.belvirex.app.utils.extensions

import android.view.View

/**
 * Shows the view.
 */
fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * Hides the view and gives up its space in the layout.
 */
fun View.gone() {
    visibility = View.GONE
}
