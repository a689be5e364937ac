/*
 * Feeds a list of Shopify collections into carousel item holders. The owning holder sets block,
 * then collections, and the collections setter refreshes the whole list. Each bind draws the item
 * with image fill on and the overlay per the block, and wires a click that logs analytics when a
 * block is set before forwarding the collection to the listener.
 */
package co.belvirex.app.main.dashboard.viewholders.collectionsCarousel

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.analytics.createAnalyticsHelper
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.listeners.ItemsClickListener
import com.bumptech.glide.RequestManager
import com.shopify.buy3.Storefront

class DashboardCollectionsCarouselAdapter(
    private val glideManager: RequestManager,
    private val itemsClickListener: ItemsClickListener,
) : RecyclerView.Adapter<DashboardCollectionsCarouselItemViewHolder>() {

    /**
     * Built on first use, which happens only when a click is logged.
     */
    private val analyticsHelper: AnalyticsInterface by lazy { createAnalyticsHelper() }

    // view properties
    var block: SettingsBlock? = null

    // data
    var collections : List<Storefront.Collection> = emptyList()
        set(value) {
            // Every assignment, even of an equal list, triggers a full rebind.
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DashboardCollectionsCarouselItemViewHolder {
        return DashboardCollectionsCarouselItemViewHolder(glideManager, parent)
    }

    override fun getItemCount(): Int = collections.size

    override fun onBindViewHolder(holder: DashboardCollectionsCarouselItemViewHolder, position: Int) {
        val collection = collections[position]
        // imageFill is always true here; the overlay flag comes from the current block.
        holder.setupView(collection, true, block?.overlays.orFalse())

        // The listener is set anew on each bind and captures this position's collection, so a
        // recycled view reports its current item.
        holder.itemView.setSafeOnClickListener {
            // With no block, analytics is skipped but the click is still forwarded.
            block?.let {
                analyticsHelper.logCollectionsCarouselCollectionClicked(it, collection)
            }

            itemsClickListener.onCollectionClicked(collection)
        }
    }
}
