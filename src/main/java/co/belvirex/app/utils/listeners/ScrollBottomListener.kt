/*
 * Paging callback that a list fires at its end to ask for more items.
 */
package co.belvirex.app.utils.listeners

/**
 * Told when a paged list has been scrolled to its last item, so the next page can be loaded.
 */
interface ScrollBottomListener {
    fun onBottomReached()
}
