/*
 * Shows a replaceable list of AddFavoriteToCartViewItem rows, and each holder is built with the
 * Glide request manager and the tap listener. setItems swaps the whole list and redraws every row.
 */
package co.belvirex.app.cart.utils.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.cart.utils.listeners.AddFavoriteToCartListener
import co.belvirex.app.cart.utils.pokos.AddFavoriteToCartViewItem
import co.belvirex.app.cart.utils.viewHolders.AddFavoriteToCartViewHolder
import co.belvirex.app.utils.listeners.ScrollBottomListener
import com.bumptech.glide.RequestManager

/**
 * The favourites that can be added to the cart; binding the last one asks for the next page.
 */
class AddFavoriteCartItemAdapter(
    private val glide: RequestManager,
    private val listener: AddFavoriteToCartListener,
    private val scrollBottomListener: ScrollBottomListener
) : RecyclerView.Adapter<AddFavoriteToCartViewHolder>() {

    private var items: List<AddFavoriteToCartViewItem> = emptyList()

    fun setItems(items: List<AddFavoriteToCartViewItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddFavoriteToCartViewHolder =
        AddFavoriteToCartViewHolder(glide, parent, listener)

    override fun onBindViewHolder(holder: AddFavoriteToCartViewHolder, position: Int) {
        holder.bind(items[position])
        // Fires every time the last row is bound, including rebinds after setItems or after
        // scrolling back, so the listener can be called more than once for the same list; a
        // one-item list fires on its first bind.
        if (position == items.size - 1) scrollBottomListener.onBottomReached()
    }
}
