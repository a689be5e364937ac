/*
 * Shows FourSixtyItem rows in a RecyclerView and picks each row's view holder from the item's
 * type. Assigning fourSixtyItems replaces the list. Only item rows are bound to data; header and
 * view-all rows keep what their holders build.
 */
package co.belvirex.app.foursixty.utils.adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.belvirex.app.foursixty.utils.listeners.FourSixtyListener
import co.belvirex.app.foursixty.utils.sealeds.FourSixtyItem
import co.belvirex.app.foursixty.utils.sealeds.FourSixtyItemType
import co.belvirex.app.foursixty.utils.viewholders.FourSixtyHeaderViewHolder
import co.belvirex.app.foursixty.utils.viewholders.FourSixtyViewAllViewHolder
import co.belvirex.app.foursixty.utils.viewholders.FourSixtyViewHolder

import com.bumptech.glide.RequestManager

class FourSixtyAdapter(
    private val glideManager: RequestManager,
    private val listener: FourSixtyListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var fourSixtyItems: List<FourSixtyItem> = emptyList()
        set(value) {
            field = value
            // Every assignment redraws all rows, even when a page was only appended.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == FourSixtyItemType.HEADER.viewType) {
            FourSixtyHeaderViewHolder(parent)
        } else if (viewType == FourSixtyItemType.VIEW_ALL.viewType) {
            FourSixtyViewAllViewHolder(parent, listener)
        } else {
            // Any view type other than header or view-all falls through to the item holder.
            FourSixtyViewHolder(parent, glideManager, listener)
        }
    }

    override fun getItemCount(): Int {
        return fourSixtyItems.size
    }

    override fun getItemViewType(position: Int): Int {
        return fourSixtyItems[position].type.viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FourSixtyViewHolder) {
            // The cast relies on this holder being created only for Model rows. Among the items
            // shown, only Model carries the ITEM type.
            holder.bind(fourSixtyItems[position] as FourSixtyItem.Model)
        }
    }
}
