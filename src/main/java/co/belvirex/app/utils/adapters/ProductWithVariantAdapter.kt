/*
 * Feeds ProductWithVariantId items to their view holders: bind replaces the list, each holder bind
 * sets the holder's item, and a tap passes that item to the listener.
 */
package co.belvirex.app.utils.adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.listeners.ProductWithVariantIdListener
import co.belvirex.app.utils.pokos.ProductWithVariantId
import co.belvirex.app.utils.viewholders.ProductWithVariantViewHolder

import com.bumptech.glide.RequestManager

/**
 * Carousel of products shown with their chosen variant (recently viewed); a tap reports the item.
 */
class ProductWithVariantAdapter(
    private val glideManager: RequestManager,
    private val listener: ProductWithVariantIdListener
) : RecyclerView.Adapter<ProductWithVariantViewHolder>() {

    private var items: List<ProductWithVariantId> = listOf()

    /**
     * Replaces the list and redraws every row, with no diffing.
     */
    fun bind(items: List<ProductWithVariantId>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductWithVariantViewHolder {
        return ProductWithVariantViewHolder(glideManager, parent)
    }

    override fun onBindViewHolder(holder: ProductWithVariantViewHolder, position: Int) {
        val item = items[position]
        holder.item = item
        // Captures this position's item, so a recycled row reports its current item rather than an
        // earlier one.
        holder.itemView.setSafeOnClickListener { listener.onProductClicked(item) }
    }
}
