/*
 * Turns off a RecyclerView's item animations by clearing its item animator.
 */
package co.belvirex.app.utils.extensions

import androidx.recyclerview.widget.RecyclerView

/**
 * Changed rows are redrawn in place, without the default fade between the old and new content.
 */
fun RecyclerView.removeItemAnimator() {
    itemAnimator = null
}
