/*
 * Fills a grid of Storefront products for one settings block. setProducts replaces the list, and
 * each holder draws its own product. Each bind then installs a FeaturedProductClickAction built
 * from the product, this adapter, the holder and its position.
 */
package co.belvirex.app.utils.adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.analytics.createAnalyticsHelper
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.listeners.ItemsClickListener

import com.bumptech.glide.RequestManager
import com.shopify.buy3.Storefront

/**
 * Products of a featured products grid block; a tap logs the block's click and opens the product.
 */
class FeaturedProductsGridAdapter(
    private val glideManager: RequestManager,
    val itemsClickListener: ItemsClickListener
) : RecyclerView.Adapter<FeaturedProductsGridItemViewHolder>() {

    /**
     * The block this grid shows; public and mutable, and null until assigned.
     */
    var block: SettingsBlock? = null

    /**
     * Created on the first product click.
     */
    internal val analyticsHelper: AnalyticsInterface by lazy { createAnalyticsHelper() }

    private var products: List<Storefront.Product> = listOf()

    /**
     * Replaces the list and redraws every cell.
     */
    fun setProducts(products: List<Storefront.Product>) {
        this.products = products
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = products.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeaturedProductsGridItemViewHolder {
        return FeaturedProductsGridItemViewHolder(glideManager, parent)
    }

    /**
     * Runs on every bind, so a recycled holder gets a click action for its new product and
     * position.
     */
    override fun onBindViewHolder(holder: FeaturedProductsGridItemViewHolder, position: Int) {
        val product = products[position]
        holder.setupProductView(product)
        // Replaces the holder's own listener so the click carries this block's collection id.
        holder.itemView.setSafeOnClickListener(FeaturedProductClickAction(product, this, holder, position))
    }
}
