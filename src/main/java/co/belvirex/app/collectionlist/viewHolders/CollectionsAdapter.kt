/*
 * Feeds a RecyclerView whose first row is always a search bar and whose other rows each show one
 * CollectionItem. getItemViewType maps each position to a view type, onCreateViewHolder builds the
 * matching holder, and onBindViewHolder subtracts the offset to find the item for that row.
 * Assigning a new list to collectionItems redraws the whole list.
 */
package co.belvirex.app.collectionlist.viewHolders

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.belvirex.app.collectionlist.CollectionItem
import co.belvirex.app.collectionlist.enums.CollectionItemViewType
import co.belvirex.app.collectionlist.listeners.OnCollectionItemClickListener
import co.belvirex.app.search.utils.listeners.SearchBarListener
import co.belvirex.app.search.utils.viewholders.SearchBarViewHolder
import co.belvirex.app.utils.helpers.safeLet

import com.bumptech.glide.RequestManager

class CollectionsAdapter(
    private val glideManager: RequestManager,
    private val itemsClickListener: OnCollectionItemClickListener,
    private val searchBarListener: SearchBarListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // The search bar header takes the first position
    private val offset: Int = 1

    /**
     * Setting a new list triggers a full refresh. The header stays at position 0 even when the
     * list is empty, so the item count is never below 1.
     */
    var collectionItems = listOf<CollectionItem>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == CollectionItemViewType.HEADER.value) {
            SearchBarViewHolder(parent, searchBarListener)
        } else {
            CollectionsItemViewHolder(glideManager, parent)
        }
    }

    override fun getItemCount(): Int {
        return collectionItems.size + offset
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == CollectionItemViewType.ITEM.value) {
            // The header row is never bound here. For item rows, position 3 maps to
            // collectionItems[2]. getOrNull and the safe cast give null rather than throwing for
            // an out-of-range index or a holder of another type.
            safeLet(
                collectionItems.getOrNull(position.minus(offset)),
                holder as? CollectionsItemViewHolder
            ) { collectionItem, collectionItemViewHolder ->
                collectionItemViewHolder.setupView(collectionItem)
                // The click listener is set again on every bind, so a recycled view reports the
                // item it shows now rather than one it showed before.
                collectionItemViewHolder.itemView.setOnClickListener {
                    itemsClickListener.onCollectionItemClick(collectionItem)
                }
            }
        }
    }

    override fun getItemViewType(position: Int) =
        if (position == 0) CollectionItemViewType.HEADER.value else CollectionItemViewType.ITEM.value
}
