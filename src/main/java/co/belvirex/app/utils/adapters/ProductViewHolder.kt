/*
 * Draws a product card. Subclasses supply their views as a map by key. setupProductView, which
 * subclasses may override, fills the name, price, image, sold-out mark and promo labels through
 * setupVariantView. Safe casts skip any key that is missing or bound to another view type. The
 * constructor flags choose how the image is scaled, whether a plus-size photo is preferred, and
 * whether a price range may show.
 */
package co.belvirex.app.utils.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.belvirex.app.utils.extensions.asCurrency
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.setAspectRatio
import co.belvirex.app.utils.extensions.setImageScale
import co.belvirex.app.utils.extensions.setUrlWithOwner
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.shopify.currencyPrice
import co.belvirex.app.utils.extensions.shopify.getFirstById
import co.belvirex.app.utils.extensions.shopify.getFirstPlusSizeImageUrl
import co.belvirex.app.utils.extensions.shopify.getFormattedTitle
import co.belvirex.app.utils.extensions.shopify.getPrice
import co.belvirex.app.utils.extensions.shopify.image
import co.belvirex.app.utils.extensions.shopify.isAvailableForSale
import co.belvirex.app.utils.extensions.shopify.variantsObjects

import com.bumptech.glide.RequestManager
import com.shopify.buy3.Storefront

/**
 * Base of the product cards. A subclass names its views in [getViewsList] under the keys
 * "itemName", "itemPrice", "image", "soldOut", "promoBannerImageOverlay" and
 * "promoBannerAboveTitle"; [setupProductView] fills the ones it finds and skips the rest.
 */
abstract class ProductViewHolder(
    private val glideManager: RequestManager,
    view: View,
    private val imageFill: Boolean? = null,
    private val filterPlusSizeImages: Boolean = false,
    private val suppressProductPriceRange: Boolean = false
) : RecyclerView.ViewHolder(view) {

    /**
     * Constraint ratio given to the image; null keeps the default of the aspect-ratio helper.
     */
    open val cardDimenRatio: String? = null

    /**
     * Called again on every setup, so a subclass may build the map on demand or return one it
     * keeps.
     */
    abstract fun getViewsList(): Map<String, View>

    open fun setupProductView(product: Storefront.Product) {
        setupVariantView(product)
    }

    /**
     * Shows [product] with the price of the variant [variantId] when it names one of its variants,
     * otherwise with the product's price.
     */
    fun setupVariantView(product: Storefront.Product, variantId: String? = null) {
        val views = getViewsList()
        val variant = product.variantsObjects?.getFirstById(variantId)

        (views["itemName"] as? TextView)?.text = product.getFormattedTitle()
        (views["itemPrice"] as? TextView)?.text = priceText(product, variant)

        (views["image"] as? ImageView)?.let { image ->
            imageFill?.let { image.setImageScale(it) }
            image.setAspectRatio(cardDimenRatio)
            // Plus-size collections show the product's plus-size photo when it has one.
            val plusSizeUrl = if (filterPlusSizeImages) product.getFirstPlusSizeImageUrl() else null
            // Falls back to the product's main image when the flag is off or the plus-size lookup
            // gives null.
            image.setUrlWithOwner(glideManager, plusSizeUrl ?: product.image)
        }

        // Set on every bind, so a recycled card takes the new product's state.
        views["soldOut"]?.setVisible(isProductSoldOut(product))

        // No promotion engine feeds the cards, so their promo labels stay hidden.
        views["promoBannerImageOverlay"]?.gone()
        views["promoBannerAboveTitle"]?.gone()
    }

    /**
     * Sold out is the negation of the product's availability for sale.
     */
    fun isProductSoldOut(product: Storefront.Product): Boolean = !product.isAvailableForSale()

    /**
     * The variant's price, or the product's lowest price; "low - high" when the variants differ
     * in price and the range is not suppressed.
     */
    private fun priceText(product: Storefront.Product, variant: Storefront.ProductVariant?): String {
        // A chosen variant shows its own price alone, never a range.
        if (variant != null) return variant.currencyPrice.asCurrency()
        val low = product.getPrice()
        // Null when the product has no variants list or the list is empty.
        val high = product.variantsObjects?.maxOfOrNull { it.currencyPrice }
        // Example: with getPrice giving 20 and variants at 20 and 35, the card shows "20 - 35" in
        // currency form. Equal prices, no variants, or the suppress flag give the low price alone.
        return if (!suppressProductPriceRange && high != null && high > low) {
            "${low.asCurrency()} - ${high.asCurrency()}"
        } else {
            low.asCurrency()
        }
    }
}
