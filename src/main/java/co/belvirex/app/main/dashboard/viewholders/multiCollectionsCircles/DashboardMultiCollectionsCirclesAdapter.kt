/*
 * Binds a list of store collections to circle item holders and routes taps on them. The owning
 * block holder sets block first and then collections, and replacing the list redraws every row.
 * Each tap logs an analytics event for the block when one is set, then passes the collection to
 * the click listener.
 */
package co.belvirex.app.main.dashboard.viewholders.multiCollectionsCircles

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.listeners.ItemsClickListener
import com.bumptech.glide.RequestManager
import com.shopify.buy3.Storefront
import org.koin.java.KoinJavaComponent

class DashboardMultiCollectionsCirclesAdapter(
    private val glideManager: RequestManager,
    private val itemsClickListener: ItemsClickListener
) : RecyclerView.Adapter<DashboardMultiCollectionsCirclesItemViewHolder>() {

    /**
     * Resolved from the Koin container on first use; it is read only inside the tap handler, so
     * the lookup waits until the first tap.
     */
    private val analyticsHelper : AnalyticsInterface by lazy {
        KoinJavaComponent.get(AnalyticsInterface::class.java)
    }

    /**
     * Read both while binding and at tap time. While it is null, taps skip the analytics call but
     * still reach the listener.
     */
    var block: SettingsBlock? = null
    var collections = listOf<Storefront.Collection>()
        set(value) {
            field = value
            // Every row is redrawn because no difference between the old and new lists is
            // computed.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DashboardMultiCollectionsCirclesItemViewHolder {
        return DashboardMultiCollectionsCirclesItemViewHolder(glideManager, parent)
    }

    override fun getItemCount() = collections.size

    override fun onBindViewHolder(holder: DashboardMultiCollectionsCirclesItemViewHolder, position: Int) {
        val collection = collections[position]
        holder.apply {
            // The hide-titles setting is read from the current block when the row is bound.
            setupView(collection, block?.hideTitles.orFalse())
            // The listener is replaced on each bind and captures the collection at this position,
            // so a recycled row never opens its previous collection.
            itemView.setSafeOnClickListener {
                block?.let {
                    analyticsHelper.logMultipleCollectionsCirclesCollectionClicked(it, collection)
                }
                itemsClickListener.onCollectionClicked(collection)
            }
        }
    }
}
