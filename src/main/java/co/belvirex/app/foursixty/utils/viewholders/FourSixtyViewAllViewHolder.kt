/*
 * A view-all cell that hands the view_more_underlined string to the shared ViewAllViewHolder and
 * forwards taps to the gallery listener.
 */
package co.belvirex.app.foursixty.utils.viewholders

import android.view.ViewGroup

import co.belvirex.app.R
import co.belvirex.app.foursixty.utils.listeners.FourSixtyListener
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.viewholders.ViewAllViewHolder

/**
 * The gallery's trailing "view more" cell; a tap tells the listener to open the whole gallery.
 */
class FourSixtyViewAllViewHolder(parent: ViewGroup, listener: FourSixtyListener) :
    ViewAllViewHolder(parent, R.string.view_more_underlined) {

    init {
        // With the listener's default onViewAllClicked, a tap here does nothing.
        itemView.setSafeOnClickListener { listener.onViewAllClicked() }
    }
}
