/*
 * RecyclerView adapter that keeps its own mutable list of WayToEarnExtra items and sets each one
 * on a WayToEarnExtraViewHolder. The list can be replaced whole, extended at the end, or cut back
 * to a given length. Each change is followed by the matching notification, so RecyclerView's idea
 * of the rows stays in step with the list.
 */
package co.belvirex.app.loyalty.utils.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.loyalty.models.WayToEarnExtra
import co.belvirex.app.loyalty.utils.viewholders.WayToEarnExtraViewHolder

class WayToEarnExtraAdapter : RecyclerView.Adapter<WayToEarnExtraViewHolder>() {

    private var items = mutableListOf<WayToEarnExtra>()

    fun bind(items: List<WayToEarnExtra>) {
        // Copies into a new mutable list, so the later addAll and subList clear never touch the
        // caller's list.
        this.items = items.toMutableList()
        notifyDataSetChanged()
    }

    fun addItems(newItems: List<WayToEarnExtra>) {
        // Returning early avoids sending an insert notification for zero rows.
        if (newItems.isEmpty()) return

        val startPoint = items.size
        items.addAll(newItems)
        notifyItemRangeInserted(startPoint, newItems.size)
    }

    fun dropLastItems(startPoint: Int) {
        val oldSize = items.size
        // startPoint must lie within 0..size. For example, with size 5 and startPoint 2, indices 2
        // to 4 are removed in place, and the removal notice covers 3 rows.
        items.subList(startPoint, oldSize).clear()
        notifyItemRangeRemoved(startPoint, oldSize - startPoint)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WayToEarnExtraViewHolder =
        WayToEarnExtraViewHolder(parent)

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: WayToEarnExtraViewHolder, position: Int) {
        holder.wayToEarnExtra = items[position]
    }
}
