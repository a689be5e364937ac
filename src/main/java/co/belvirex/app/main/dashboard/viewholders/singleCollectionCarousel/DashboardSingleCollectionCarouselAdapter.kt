/*
 * Feeds the horizontal list of a single-collection block. setProducts replaces the products, and
 * the adapter adds one final cell that opens the whole collection. View types are chosen by
 * position: products take positions 0 to size-1 and the extra cell takes the last position. Each
 * bound cell logs an analytics event for the block and then forwards the tap to the
 * ItemsClickListener.
 */
package co.belvirex.app.main.dashboard.viewholders.singleCollectionCarousel

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.analytics.createAnalyticsHelper
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.listeners.ItemsClickListener
import co.belvirex.app.utils.pokos.ProductWithVariantId
import co.belvirex.app.utils.viewholders.ProductWithVariantViewHolder

import com.bumptech.glide.RequestManager
import com.shopify.buy3.Storefront

/**
 * The carousel's products followed by one "view collection" cell that opens [collection].
 */
class DashboardSingleCollectionCarouselAdapter(
    private val glideManager: RequestManager,
    private val collection: Storefront.Collection,
    private val itemsClickListener: ItemsClickListener,
    private val block: SettingsBlock
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View types used by getItemViewType and onCreateViewHolder; any value other than TYPE_PRODUCT
     * gets the view-collection holder.
     */
    private companion object {
        const val TYPE_PRODUCT = 0
        const val TYPE_VIEW_COLLECTION = 1
    }

    /**
     * Created on the first click.
     */
    private val analyticsHelper: AnalyticsInterface by lazy { createAnalyticsHelper() }

    /**
     * Starts empty, so until setProducts is called the list shows only the view-collection cell.
     */
    private var products: List<Storefront.Product> = listOf()

    fun setProducts(products: List<Storefront.Product>) {
        this.products = products
        // No diff is computed between the old and new lists, so every cell is rebound.
        notifyDataSetChanged()
    }

    // One extra cell after the products.
    override fun getItemCount(): Int = products.size + 1

    /**
     * With 3 products, positions 0 to 2 are products and position 3 is the view-collection cell.
     */
    override fun getItemViewType(position: Int): Int =
        if (position < products.size) TYPE_PRODUCT else TYPE_VIEW_COLLECTION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_PRODUCT) {
            ProductWithVariantViewHolder(glideManager, parent)
        } else {
            DashboardSingleCollectionCarouselViewCollectionViewHolder(parent)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's class picks the branch, not the position's type. products[position] is in
        // range only because product positions get this holder.
        if (holder is ProductWithVariantViewHolder) {
            val product = products[position]
            holder.item = ProductWithVariantId(product, null)
            // The listener is replaced on each bind, so a recycled cell opens the product it now
            // shows.
            holder.itemView.setSafeOnClickListener {
                analyticsHelper.logSingleCollectionCarouselProductClicked(block, product)
                // The collection id is passed as text, or as null when the collection has no id.
                itemsClickListener.onProductClicked(product, collection.id?.toString())
            }
        } else {
            holder.itemView.setSafeOnClickListener {
                // In both branches the event is logged before the listener is called.
                analyticsHelper.logSingleCollectionCarouselCollectionClicked(block, collection)
                itemsClickListener.onCollectionClicked(collection)
            }
        }
    }
}
