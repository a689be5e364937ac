/*
 * Backs the favorites RecyclerView with a list of FavoriteItem entries. getItemViewType reads each
 * entry's viewType, and onCreateViewHolder turns SHARE into a FavoriteHeader and every other type
 * into a FavoriteItemViewHolder. Only product holders are bound per position, and binding the
 * final position also signals the scroll-bottom listener.
 */
package co.belvirex.app.favorite.utils.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.favorite.utils.sealeds.FavoriteItem
import co.belvirex.app.favorite.utils.viewholders.FavoriteHeader
import co.belvirex.app.favorite.utils.viewholders.FavoriteItemViewHolder
import co.belvirex.app.utils.listeners.FavoriteListener
import co.belvirex.app.utils.listeners.ScrollBottomListener
import com.bumptech.glide.RequestManager

class FavoriteAdapter(
    private val glideManager: RequestManager,
    private val listener: FavoriteListener,
    private val scrollBottomListener: ScrollBottomListener
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<FavoriteItem> = listOf()
        set(value) {
            field = value
            // Every assignment redraws the whole list, with no per-item diffing.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
       return when(viewType) {
            FavoriteItem.SHARE -> FavoriteHeader(parent, listener)
            else -> FavoriteItemViewHolder(glideManager, parent, listener)
        }
    }

    /**
     * A position past the list end falls back to the header type rather than throwing.
     */
    override fun getItemViewType(position: Int): Int = items.getOrNull(position)?.viewType ?: FavoriteItem.SHARE

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FavoriteItemViewHolder) {
            // A Share entry at a product position casts to null, which leaves the holder without a
            // product.
            holder.bind(items.getOrNull(position) as? FavoriteItem.Item)
            if (position == items.lastIndex) {
                scrollBottomListener.onBottomReached()
            }
        }
    }
}
