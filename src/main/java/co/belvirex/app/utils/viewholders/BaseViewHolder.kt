/*
 * Base for list rows that inflate their own layout and expose the row's context through itemView.
 */
package co.belvirex.app.utils.viewholders

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.utils.extensions.inflate

/**
 * A list row inflated from [layoutRes] into [parent], not attached (the list attaches it).
 */
open class BaseViewHolder(parent: ViewGroup, @LayoutRes layoutRes: Int) :
    RecyclerView.ViewHolder(parent.inflate(layoutRes, false)) {

    /**
     * Read from itemView on each access; this is the context the row was inflated with.
     */
    val context: Context
        get() = itemView.context
}
