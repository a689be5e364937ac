/*
 * Shows product search items in a list. setProducts replaces the whole list and redraws every row.
 * Each row's holder, given the Glide manager and the click listener, renders the item assigned to
 * it in onBindViewHolder.
 */
package co.belvirex.app.search.utils.adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.belvirex.app.search.utils.pokos.ProductSearchItem
import co.belvirex.app.search.utils.viewholders.ProductSearchViewHolder
import co.belvirex.app.utils.listeners.ItemsClickListener

import com.bumptech.glide.RequestManager

/**
 * The search results, one row per product; a tap tells [itemsClickListener].
 */
class ProductSearchAdapter(
    private val glideManager: RequestManager,
    private val itemsClickListener: ItemsClickListener
) : RecyclerView.Adapter<ProductSearchViewHolder>() {

    private var products: List<ProductSearchItem> = listOf()

    fun setProducts(products: List<ProductSearchItem>) {
        this.products = products
        // A new list may differ anywhere, so every row is rebound rather than a range.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = products.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ProductSearchViewHolder(glideManager, parent, itemsClickListener)

    override fun onBindViewHolder(holder: ProductSearchViewHolder, position: Int) {
        // Assigning the item is the holder's whole bind step.
        holder.productSearchItem = products[position]
    }
}
