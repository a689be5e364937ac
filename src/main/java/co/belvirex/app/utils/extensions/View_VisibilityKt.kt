/*
 * Short helpers that set a view's visibility, plus a Boolean property over it.
 */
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

/**
 * Hides the view and keeps its space in the layout.
 */
fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * Shows the view when [visible] is true, otherwise hides it and gives up its space.
 */
fun View.setVisible(visible: Boolean) {
    // False gives GONE, not INVISIBLE, so the view's layout space is freed.
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * True when the view is set to be shown (not gone nor invisible); setting it shows the view or
 * makes it gone, as [setVisible] does.
 */
var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    /**
     * The setter would compile to the same static setVisible(View, boolean) as the function above;
     * the JvmName avoids the clash.
     */
    @JvmName("setVisibleProperty")
    set(value) = setVisible(value)
