/*
 * Adapts a list of stores to RecyclerView rows built by StoreViewHolder, passing each row its
 * store, the display flags and whether it is the favorited or selected store. Every settable
 * property calls notifyDataSetChanged, so any change rebinds all visible rows rather than only the
 * affected ones.
 */
package co.belvirex.app.storeLocator.utils.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.models.app.StoreLocator
import co.belvirex.app.storeLocator.utils.listeners.StoreClickListener
import co.belvirex.app.storeLocator.utils.viewHolders.StoreViewHolder

class StoreAdapter(private val listener: StoreClickListener, private val showFavoriteIcon: Boolean) : RecyclerView.Adapter<StoreViewHolder>() {
    /**
     * Replacing the list is the only way to change rows, and the item count follows its size.
     */
    var stores: List<StoreLocator> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var selectedStore: StoreLocator? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var favoritedStore: StoreLocator? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var showStoreHours: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder {
        return StoreViewHolder(parent, listener)
    }

    override fun getItemCount() = stores.size

    override fun onBindViewHolder(viewHolder: StoreViewHolder, position: Int) {
        // The favorited and selected flags come from comparing the row's store with the held store
        // using ==. When no store is held, no row is marked.
        viewHolder.bind(
            storeLocator = stores.getOrNull(position),
            showFavoriteIcon = showFavoriteIcon,
            showStoreHours = showStoreHours,
            isFavoritedStore = favoritedStore != null && favoritedStore == stores.getOrNull(position),
            isSelectedStore = selectedStore != null && selectedStore == stores.getOrNull(position)
        )
    }
}
