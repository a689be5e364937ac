/*
 * Adapts a list of ProductWithVariant into half-width product cards. Assigning products refreshes
 * every row. Binding a row sets up its holder and a click handler that logs analytics when a block
 * is set, then forwards the product to itemsClickListener. Binding the last position notifies the
 * scroll listener. Window attach and detach are passed on to each holder.
 */
package co.belvirex.app.utils.adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.belvirex.app.models.app.ProductWithVariant
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.analytics.createAnalyticsHelper
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setWidthAsHalf
import co.belvirex.app.utils.listeners.CountdownTimerListener
import co.belvirex.app.utils.listeners.FavoriteProductListener
import co.belvirex.app.utils.listeners.ItemsClickListener
import co.belvirex.app.utils.listeners.ScrollBottomListener
import co.belvirex.app.utils.pokos.CollectionListFavoriteSettingsData

import com.bumptech.glide.RequestManager
import com.shopify.buy3.Storefront

class CollectionsAdapter(
    private val glideManager: RequestManager,
    val itemsClickListener: ItemsClickListener,
    private val scrollBottomListener: ScrollBottomListener? = null,
    private val showQuickAdd: Boolean = false,
    private val favoriteProductListener: FavoriteProductListener? = null,
    private val collection: Storefront.Collection? = null,
    private val countdownTimerListener: CountdownTimerListener? = null
) : RecyclerView.Adapter<CollectionsViewHolder>() {

    var products: List<ProductWithVariant> = listOf()
        set(value) {
            field = value
            // Every assignment redraws all rows, even when the same list is assigned again.
            notifyDataSetChanged()
        }
    var block: SettingsBlock? = null
    var collectionListFavoriteSettingsData: CollectionListFavoriteSettingsData? = null
    private val analyticsHelper: AnalyticsInterface by lazy { createAnalyticsHelper() }

    override fun getItemCount(): Int {
        return products.size
    }

    /**
     * block is read at creation, so existing holders keep the block they were built with. Click
     * handlers read the adapter's current block.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionsViewHolder {
        return CollectionsViewHolder(
            glideManager,
            parent,
            block,
            itemsClickListener,
             showQuickAdd, favoriteProductListener, collection, countdownTimerListener).apply {
                itemView.setWidthAsHalf()
        }
    }

    override fun onBindViewHolder(viewHolder: CollectionsViewHolder, position: Int) {
        // getOrNull makes a position outside the list bind nothing, and an empty list binds no
        // rows.
        products.getOrNull(position)?.let { model ->

            viewHolder.setupProduct(model, collectionListFavoriteSettingsData)

            viewHolder.itemView.setSafeOnClickListener {
                // Analytics is logged only while a block is set. The click reaches
                // itemsClickListener either way.
                block?.let { nonNullBlock ->
                    analyticsHelper.logFeaturedProductsGridProductClicked(
                        nonNullBlock,
                        model.product
                    )
                }
                itemsClickListener.onProductClicked(model.product)
            }

            // Binding the last item signals that the end of the list was reached
            if (position == products.lastIndex) {
                // Fires on each bind of the last row, so scrolling back to it can fire again. With
                // 5 products, that is position 4.
                scrollBottomListener?.onBottomReached()
            }
        }
    }

    /**
     * Forwards window attach to the holder's onAppear, and detach below to onDisappear.
     */
    override fun onViewAttachedToWindow(holder: CollectionsViewHolder) {
        holder.onAppear()
    }

    override fun onViewDetachedFromWindow(holder: CollectionsViewHolder) {
        holder.onDisappear()
    }
}
