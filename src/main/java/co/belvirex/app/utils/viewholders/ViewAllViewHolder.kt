/*
 * A view holder whose root view is the label itself. It inflates item_view_all and sets the given
 * string on it once, when it is constructed.
 */
package co.belvirex.app.utils.viewholders

import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import co.belvirex.app.R
import co.belvirex.app.utils.extensions.inflate

/**
 * Trailing cell of a carousel showing a "view all" label; [textRes] names the label.
 */
open class ViewAllViewHolder(parent: ViewGroup, @StringRes textRes: Int) :
    RecyclerView.ViewHolder(parent.inflate(R.layout.item_view_all)) {

    /**
     * The layout's root must be a TextView, or this cast throws ClassCastException.
     */
    init {
        (itemView as TextView).setText(textRes)
    }
}
