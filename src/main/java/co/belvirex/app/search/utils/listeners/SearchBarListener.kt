/*
 * A single callback; the hint is nullable, since a bar may have none.
 */
package co.belvirex.app.search.utils.listeners

import android.view.View

/** Told when a search bar that opens the search screen is tapped: the bar's view and its hint. */
interface SearchBarListener {
    fun onSearchBarClicked(view: View, hint: String?)
}
