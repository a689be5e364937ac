/*
 * Featured-grid card that remembers the product last bound through setupProductView. When the
 * whole card is clicked, it logs the grid click if a block is set and passes the product to
 * itemsClickListener.
 */
package co.belvirex.app.utils.adapters

import android.view.View
import android.view.ViewGroup

import co.belvirex.app.R
import co.belvirex.app.databinding.ItemProductsGridBinding
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.analytics.createAnalyticsHelper
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.listeners.ItemsClickListener

import com.bumptech.glide.RequestManager
import com.shopify.buy3.Storefront

/**
 * View holder for a product in the featured products grid.
 */
open class FeaturedProductsGridItemViewHolder(
    glideManager: RequestManager,
    parent: ViewGroup,
    block: SettingsBlock? = null,
    private val itemsClickListener: ItemsClickListener? = null,
    view: View = parent.inflate(R.layout.item_products_grid)
) : ProductViewHolder(glideManager, view) {

    private val binding: ItemProductsGridBinding
    /**
     * Set by setupProductView and null until the first bind, so clicks before then do nothing.
     */
    var product: Storefront.Product? = null
    /**
     * Created on the first click that happens while a block is set.
     */
    private val analyticsHelper : AnalyticsInterface by lazy { createAnalyticsHelper() }
    private var block : SettingsBlock? = block

    init {
        binding = ItemProductsGridBinding.bind(view)

        /**
         * Listener For Featherd Product Grid
         */
        itemView.setSafeOnClickListener {
            product?.let { product ->
                this.block?.let { block ->
                    analyticsHelper.logFeaturedProductsGridProductClicked(block, product)
                }
                itemsClickListener?.onProductClicked(product)
            }
        }
    }

    /**
     * Unlike CollectionsViewHolder, soldOut is always included, since this holder has no quick-add
     * mode.
     */
    override fun getViewsList(): MutableMap<String, View> {
        return mutableMapOf<String, View>(
            "itemPrice" to binding.itemPrice,
            "itemName" to binding.itemName,
            "image" to binding.image,
            "soldOut" to binding.soldOut,
            "promoBannerImageOverlay" to binding.promoBannerLabelImageOverlay,
            "promoBannerAboveTitle" to binding.promoBannerAboveTitle
        )
    }

    override fun setupProductView(product: Storefront.Product) {
        // The base binding runs first, then the product is kept for the click listener.
        super.setupProductView(product)
        this.product = product
    }

    /**
     * Written in ConstraintLayout's dimension-ratio form; 168:252 reduces to 2:3 width to height.
     */
    override val cardDimenRatio: String = "H,168:252"
}
