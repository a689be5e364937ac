/*
 * bind fills every view of a row from one CartItem and sets its listeners afresh. Because
 * RecyclerView reuses holders for other items, each view is written on every bind so nothing stale
 * survives. The count buttons do not change the item themselves; they pass the item and the wanted
 * count to onCountChange. The price, the discount text and the promotion label come from the item
 * and PromoEngineRepository at bind time.
 */
package co.belvirex.app.cart.utils.viewHolders

import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.cart.databinding.ItemProductBinding
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.utils.extensions.asCurrency
import co.belvirex.app.utils.extensions.setUrlWithOwner
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.shopify.formattedTitle
import co.belvirex.app.utils.extensions.shopify.getTransformedImage
import co.belvirex.app.utils.extensions.shopify.image
import co.belvirex.app.utils.helpers.RawIdHelper
import co.belvirex.app.utils.listeners.ItemsClickListener
import co.belvirex.app.utils.repositories.promoengine.PromoEngineRepository
import com.bumptech.glide.RequestManager

/**
 * A cart row: the variant's picture, the product's title, the variant's options, the count and
 * the row's price (a discounted one when the item has it), with its free gift and subscription
 * marks and the promotions engine's label for the product.
 */
class CartProductViewHolder(
    private val binding: ItemProductBinding,
    private val glide: RequestManager,
    private val listener: ItemsClickListener,
    private val onCountChange: (CartItem, Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: CartItem) {
        with(binding) {
            // Uses the variant's transformed image, falling back to the product image when the
            // variant has none.
            image.setUrlWithOwner(glide, item.variant.getTransformedImage() ?: item.product.image)
            itemName.text = item.product.formattedTitle

            // A product without options has one variant titled "Default Title", which says nothing.
            val variantTitle = item.variant.title?.takeUnless { it == DEFAULT_VARIANT_TITLE }
            itemVariant.text = variantTitle.orEmpty()
            itemVariant.setVisible(variantTitle != null)

            count.text = item.count.toString()
            // The free gift's count stays one; other counts go down to one (swipe to remove).
            controlItems.setVisible(!item.isFreeGift)
            // Disabled at a count of one, so minus never asks for zero; plus has no upper limit
            // here.
            decreaseItemCount.isEnabled = item.count > 1
            // Each lambda captures this bind's item, so the new count is worked out from the count
            // shown: 3 gives 4 or 2.
            addItemCount.setOnClickListener { onCountChange(item, item.count + 1) }
            decreaseItemCount.setOnClickListener { onCountChange(item, item.count - 1) }

            // The discounted price multiplied by the count when there is one, so 7.50 for 2 items
            // shows 15.00; otherwise the item's subtotal.
            val price = item.getDiscountedPrice()?.multiply(item.count.toBigDecimal()) ?: item.getSubtotal()
            itemPrice.text = price.asCurrency()

            val discountMessage = item.getDiscountMessage()
            itemDiscount.text = discountMessage.orEmpty()
            itemDiscount.setVisible(discountMessage != null)

            itemFreeGift.setVisible(item.isFreeGift)
            // The promotions engine's label for the product, in its colours.
            val promo = PromoEngineRepository.getPromoConfig(item.product)
            promoBannerLabelAboveTitle.text = promo?.text.orEmpty()
            // Colours are set only when there is a config; with none, the label keeps its old
            // colours but is hidden below.
            promo?.let {
                promoBannerLabelAboveTitle.setTextColor(it.textColorInt)
                promoBannerLabelAboveTitle.setBackgroundColor(it.backgroundColorInt)
            }
            // Shown only for non-blank text, so a config with blank text still hides the label.
            promoBannerLabelAboveTitle.setVisible(!promo?.text.isNullOrBlank())
            subscriptionView.setVisible(item.isSubscription())

            root.setOnClickListener {
                listener.onProductVariantClicked(item.product, RawIdHelper.rawId(item.variant))
            }
        }
    }

    private companion object {
        const val DEFAULT_VARIANT_TITLE = "Default Title"
    }
}
