/*
 * Fires a callback from RecyclerView scroll events whenever the last adapter item is visible.
 */
package co.belvirex.app.utils.extensions

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Calls [onEndOfListReached] when a scroll down, or a layout, shows the list's last item.
 */
fun RecyclerView.endOfListReachedListener(layoutManager: LinearLayoutManager, onEndOfListReached: () -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val itemCount = layoutManager.itemCount
            // A dy of 0 also passes, which covers callbacks after a layout. With no items,
            // findLastVisibleItemPosition gives -1, and -1 >= -1 holds, so itemCount > 0 is
            // needed.
            if (dy >= 0 && itemCount > 0 && layoutManager.findLastVisibleItemPosition() >= itemCount - 1) {
                onEndOfListReached()
            }
        }
    })
}
