/*
 * Renders CollectionSubItemsData as a list whose position 0 is an image header and whose later
 * positions map to sub items shifted back by one. Assigning collectionSubItemsData replaces the
 * whole data set and refreshes every row. Binding reads the data by position, and each item row
 * forwards clicks to the listener.
 */
package co.belvirex.app.collectionlist.viewHolders

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.belvirex.app.collectionlist.R
import co.belvirex.app.collectionlist.databinding.ItemSubItemCollectionBinding
import co.belvirex.app.collectionlist.enums.CollectionItemViewType
import co.belvirex.app.collectionlist.listeners.OnCollectionItemClickListener
import co.belvirex.app.collectionlist.pokos.CollectionSubItemsData
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.setSafeOnClickListener

import com.bumptech.glide.RequestManager

/**
 * The sub items screen's list: the parent's image as header, then one row per sub item.
 */
class CollectionSubItemAdapter(
    private val glideManager: RequestManager,
    private val itemsClickListener: OnCollectionItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // The image header takes the first position
    private val offset: Int = 1

    var collectionSubItemsData: CollectionSubItemsData? = null
        set(value) {
            field = value
            // Rebinds every row, so assigning null empties the list, header included.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == CollectionItemViewType.HEADER.value) {
            CollectionSubItemHeaderViewHolder(glideManager, parent)
        } else {
            SubItemViewHolder(parent)
        }
    }

    /**
     * Three sub items give 4 rows, an empty list gives 1 (just the header), and no data gives 0.
     */
    override fun getItemCount(): Int = collectionSubItemsData?.collectionItems?.size?.plus(offset) ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Position 3 reads item index 2; getOrNull leaves a row untouched when its index is out of
        // range.
        when (holder) {
            is CollectionSubItemHeaderViewHolder -> holder.setupView(collectionSubItemsData?.imageUrl)
            is SubItemViewHolder -> collectionSubItemsData?.collectionItems?.getOrNull(position - offset)?.let { item ->
                holder.binding.itemTitle.text = item.title
                // Set on every bind, so a recycled row reports the item it shows now rather than
                // an earlier one.
                holder.itemView.setSafeOnClickListener { itemsClickListener.onCollectionItemClick(item) }
            }
        }
    }

    override fun getItemViewType(position: Int) =
        if (position == 0) CollectionItemViewType.HEADER.value else CollectionItemViewType.ITEM.value

    private class SubItemViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.item_sub_item_collection, false)) {
        val binding = ItemSubItemCollectionBinding.bind(itemView)
    }
}
