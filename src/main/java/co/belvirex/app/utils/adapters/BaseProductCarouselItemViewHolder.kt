/*
 * Abstract product card for carousels, built on ProductViewHolder. It binds a layout inflated from
 * the parent and exposes its views under string keys. After the base setup of each product, it
 * sizes the card to a percentage of width.
 */
package co.belvirex.app.utils.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import co.belvirex.app.R
import co.belvirex.app.databinding.ItemBaseProductCarouselItemBinding
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.setWidthPercentage

import com.bumptech.glide.RequestManager
import com.shopify.buy3.Storefront

abstract class BaseProductCarouselItemViewHolder(
    glideManager: RequestManager,
    parent: ViewGroup,
    imageFill: Boolean? = null,
    filterPlusSizeImages: Boolean = false,
    view: View = parent.inflate(R.layout.item_base_product_carousel_item)
) : ProductViewHolder(glideManager, view, imageFill, filterPlusSizeImages) {

    /**
     * Bound to the same view handed to the superclass, so itemView and the keyed views come from
     * one layout.
     */
    private val binding = ItemBaseProductCarouselItemBinding.bind(view)
    protected val itemName: TextView by lazy {  binding.itemName }
    private val defaultWidthPercentage = 40

    /**
     * In ConstraintLayout ratio form, height follows width at 168:252, so a card 168 wide is 252
     * tall.
     */
    override val cardDimenRatio: String = "H,168:252"

    override fun getViewsList(): Map<String, View> {
        return mapOf(
            "itemPrice" to binding.itemPrice,
            "itemName" to binding.itemName,
            "image" to binding.image,
            "soldOut" to binding.soldOut,
            "promoBannerImageOverlay" to binding.promoBannerLabelImageOverlay,
            "promoBannerAboveTitle" to binding.promoBannerLabelAboveTitle
        )
    }

    override fun setupProductView(product: Storefront.Product) {
        super.setupProductView(product)
        // Runs after the superclass setup on every call and applies the fixed 40 percent.
        itemView.setWidthPercentage(defaultWidthPercentage)
    }
}
