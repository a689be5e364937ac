/*
 * Adapts RecyclerView's scroll listener class to a single lambda.
 */
package co.belvirex.app.utils.extensions

import androidx.recyclerview.widget.RecyclerView

/**
 * Calls [onScrolled] with the list and the scroll's dx and dy on every scroll of the list.
 */
fun RecyclerView.onScrolled(onScrolled: (recyclerView: RecyclerView, dx: Int, dy: Int) -> Unit) {
    // Each call adds another listener rather than replacing one, so repeated calls stack
    // callbacks.
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            onScrolled(recyclerView, dx, dy)
        }
    })
}
