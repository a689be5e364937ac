/*
 * Displays a list of CartItem rows that setProducts replaces wholesale, redrawing every row. Each
 * holder gets a fresh ItemProductBinding plus the Glide manager, the click listener and
 * onCountChange. By default onCountChange writes the new count to CartRepository; passing another
 * function changes where count edits go.
 */
package co.belvirex.app.cart.utils.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.cart.databinding.ItemProductBinding
import co.belvirex.app.cart.utils.viewHolders.CartProductViewHolder
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.listeners.ItemsClickListener
import com.bumptech.glide.RequestManager

/**
 * The cart's rows, one per item. A tap on a row tells the listener which product and variant; its
 * plus and minus buttons change the item's count in the cart.
 */
class ProductsAdapter(
    private val glide: RequestManager,
    private val listener: ItemsClickListener,
    private val onCountChange: (CartItem, Int) -> Unit = { item, count -> CartRepository.updateItemCount(item, count) }
) : RecyclerView.Adapter<CartProductViewHolder>() {

    private var products: List<CartItem> = emptyList()

    fun setProducts(products: List<CartItem>) {
        this.products = products
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = products.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartProductViewHolder =
        CartProductViewHolder(ItemProductBinding.inflate(LayoutInflater.from(parent.context), parent, false), glide, listener, onCountChange)

    override fun onBindViewHolder(holder: CartProductViewHolder, position: Int) {
        holder.bind(products[position])
    }
}
