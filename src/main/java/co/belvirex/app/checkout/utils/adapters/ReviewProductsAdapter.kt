/*
 * Shows cart items in a RecyclerView, one ReviewProductViewHolder per item, all sharing the
 * RequestManager passed in.
 */
package co.belvirex.app.checkout.utils.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.checkout.utils.viewholders.ReviewProductViewHolder
import co.belvirex.app.models.cart.CartItem
import com.bumptech.glide.RequestManager

/**
 * The pictures of the items being bought, each with its count.
 */
internal class ReviewProductsAdapter(
    private val glideManager: RequestManager
) : RecyclerView.Adapter<ReviewProductViewHolder>() {

    private var products: List<CartItem> = emptyList()

    fun setProducts(products: List<CartItem>?) {
        // A null list is treated as empty, so the adapter then shows no rows.
        this.products = products.orEmpty()
        notifyDataSetChanged()
    }

    override fun getItemCount() = products.size

    /**
     * viewType is ignored, so every row uses the same holder type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ReviewProductViewHolder(glideManager, parent)

    override fun onBindViewHolder(holder: ReviewProductViewHolder, position: Int) {
        holder.bind(products[position])
    }
}
