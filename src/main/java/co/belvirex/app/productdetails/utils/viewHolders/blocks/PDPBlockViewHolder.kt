/*
 * Every block holder inflates its own layout into the list without attaching it, and receives its
 * view item through setViewItem, which hands any non-null item to the subclass's onItemChanged.
 */
package co.belvirex.app.productdetails.utils.viewHolders.blocks

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.utils.extensions.inflate

/**
 * A product page block's holder: inflates its layout into the list and binds the block's view item.
 */
abstract class PDPBlockViewHolder(parent: ViewGroup, @LayoutRes layoutRes: Int) :
    RecyclerView.ViewHolder(parent.inflate(layoutRes, false)) {

    /**
     * Read from itemView each time, so it is always the context the row was inflated with.
     */
    val context: Context
        get() = itemView.context

    /**
     * A null item (a position outside the adapter's items) leaves the views as they were.
     */
    fun setViewItem(block: PDPBlockViewItem?) {
        // A non-null item always reaches onItemChanged, which redraws the whole row.
        block?.let { onItemChanged(it) }
    }

    abstract fun onItemChanged(block: PDPBlockViewItem)
}
