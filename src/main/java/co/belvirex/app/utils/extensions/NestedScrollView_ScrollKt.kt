/*
 * Turns a NestedScrollView's scroll changes into a direction and a reached-the-edge flag for one
 * callback.
 */
package co.belvirex.app.utils.extensions

import androidx.core.widget.NestedScrollView

/** The way a scroll view was scrolled. */
enum class NestedScrollDirection {
    TOP,
    BOTTOM
}

/**
 * Calls [onScrolled] on every vertical scroll with its direction and whether the scroll view
 * reached its end that way (the top going up, the bottom going down).
 */
fun NestedScrollView.onScrolled(onScrolled: (direction: NestedScrollDirection, atEnd: Boolean) -> Unit) {
    // This replaces any scroll change listener set on the view before, since a view holds only
    // one.
    setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { view, _, scrollY, _, oldScrollY ->
        if (scrollY == oldScrollY) return@OnScrollChangeListener
        // Equal positions already returned, so any other change is strictly down (larger scrollY)
        // or up.
        val direction = if (scrollY > oldScrollY) NestedScrollDirection.BOTTOM else NestedScrollDirection.TOP
        val atEnd = when (direction) {
            // When canScrollVertically(1) is false, there is nothing more below, so the bottom is
            // reached.
            NestedScrollDirection.BOTTOM -> !view.canScrollVertically(1)
            NestedScrollDirection.TOP -> !view.canScrollVertically(-1)
        }
        onScrolled(direction, atEnd)
    })
}
