/*
 * Lists the products of a single-collection card and forwards taps on them. Each row is a
 * DashboardSingleCollectionCardItemViewHolder that gets the shared Glide manager and the plus-size
 * flag. Assigning products swaps the whole list and redraws every row. A tap first logs an
 * analytics event for the block and product, then calls the click listener with the product, the
 * id of the block's first collection and the same plus-size flag.
 */
package co.belvirex.app.main.dashboard.viewholders.singleCollectionCard

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.analytics.createAnalyticsHelper
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.listeners.ItemsClickListener
import com.bumptech.glide.RequestManager
import com.shopify.buy3.Storefront

class DashboardSingleCollectionCardAdapter(
        private val glideManager: RequestManager,
        private val itemsClickListener: ItemsClickListener,
        private val block: SettingsBlock,
        private val filterPlusSizeImages: Boolean
) : RecyclerView.Adapter<DashboardSingleCollectionCardItemViewHolder>() {

    /**
     * Any assignment, even of an equal list, triggers notifyDataSetChanged, which rebinds all rows
     * with no diffing.
     */
    var products: List<Storefront.Product> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The analytics helper is only created on the first product tap, not when the adapter is
     * built.
     */
    private val analyticsHelper: AnalyticsInterface by lazy { createAnalyticsHelper() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DashboardSingleCollectionCardItemViewHolder {
        return DashboardSingleCollectionCardItemViewHolder(
            glideManager,
            parent,
            filterPlusSizeImages
        )
    }

    override fun getItemCount() = products.size

    override fun onBindViewHolder(holder: DashboardSingleCollectionCardItemViewHolder, position: Int) {
        // The product read here is captured by the click lambda below, so a tap reports the
        // product this row was last bound to.
        val product = this.products[position]

        holder.setupProductView(product)

        holder.itemView.setSafeOnClickListener {
            analyticsHelper.logSingleCollectionCardProductClicked(block, product)
            // If the block has no collections, firstOrNull gives null and toString() turns it into
            // the text "null".
            itemsClickListener.onProductClicked(product, block.collectionsObjects.firstOrNull()?.id.toString(), filterPlusSizeImages)
        }
    }
}
