/*
 * Binds the product info block: the title, the price, an optional reviews row and an optional
 * promo label above the title. A full bind through onItemChanged runs all three setup steps.
 * Payloads update parts in place: SelectedProductOptionsChanged re-runs only the price, and
 * ReviewsLoaded re-runs only the reviews. Each setup method reads only its arguments and the
 * binding, so the same code serves both the full bind and the payload path.
 */
package co.belvirex.app.productdetails.utils.viewHolders.blocks

import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ItemBlockProductInfoBinding
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.ProductInfoViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.PromoBannerViewItem
import co.belvirex.app.productdetails.utils.sealeds.PDPPayload
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.orZero
import co.belvirex.app.utils.extensions.setComparePrice
import co.belvirex.app.utils.extensions.visible

class ProductInfoViewHolder(parent: ViewGroup) :
    PDPBlockViewHolder(parent, R.layout.item_block_product_info), PDPPayloadHandler {

    private val binding: ItemBlockProductInfoBinding = ItemBlockProductInfoBinding.bind(itemView)

    override fun onItemChanged(block: PDPBlockViewItem) {
        // This is a hard cast, so a block of another type throws ClassCastException instead of
        // being skipped as in the safe-cast holders.
        val item = block as ProductInfoViewItem
        binding.apply {
            productTitleTextView.text = item.productTitle

            setupPrice(
                item.price,
                item.compareAtPrice,
                item.hasDiscount,
                item.priceColorRes
            )

            setupReviews(
                item.showReviews,
                item.averageRating,
                item.numberOfReviews
            )

            setupPromoBanner(item.promoBanner)
        }
    }

    private fun setupPrice(
        price: String,
        compareAtPrice: String?,
        hasDiscount: Boolean,
        priceColorRes: Int
    ) {
        // The compare layout is used only when the discount flag is set and a compare price
        // exists. A discount with a null compare price falls back to the plain price. For example,
        // price "10" is passed as "10 " alongside the compare price.
        if (hasDiscount && compareAtPrice != null) {
            binding.priceTextView.setComparePrice(
                price + " ",
                compareAtPrice,
                priceColorRes
            )
        } else {
            // priceColorRes is a resource id, so it is resolved through ContextCompat before it
            // becomes a text color.
            binding.priceTextView.setTextColor(ContextCompat.getColor(context, priceColorRes))
            binding.priceTextView.text = price
        }
    }

    private fun setupReviews(
        showReviews: Boolean,
        averageRating: Float?,
        numberOfReviews: Int
    ) {
        if (showReviews) {
            binding.apply {
                // averageRating may be null, and it goes through orZero before reaching the rating
                // bar.
                ratingBar.rating = averageRating.orZero()
                // The count text comes from the app module's parenthesis string resource, with
                // numberOfReviews passed in as a string.
                ratingCountTextView.text = context.getString(co.belvirex.app.R.string.parenthesis, numberOfReviews.toString())

                ratingBar.visible()
                ratingCountTextView.visible()
            }
        } else {
            binding.apply {
                // When reviews are off, both views are set to gone, so they take up no space.
                ratingBar.gone()
                ratingCountTextView.gone()
            }
        }
    }

    private fun setupPromoBanner(promoBannerViewItem: PromoBannerViewItem?) {
        binding.promoBannerLabelAboveTitle.apply {
            // A null banner hides the label. The banner colors are already color ints, so no
            // resource lookup is needed.
            if (promoBannerViewItem != null) {
                text = promoBannerViewItem.text
                setTextColor(promoBannerViewItem.textColorInt)
                setBackgroundColor(promoBannerViewItem.backgroundColorInt)
                visible()
            } else {
                gone()
            }
        }
    }

    override fun handlePayload(payload: PDPPayload) {
        when (payload) {
            is PDPPayload.SelectedProductOptionsChanged -> {
                // Only the price is redrawn, and the title, reviews and banner keep their bound
                // values.
                setupPrice(payload.price, payload.compareAtPrice, payload.hasDiscount, payload.priceColorRes)
            }
            is PDPPayload.ReviewsLoaded -> {
                setupReviews(payload.showReviews, payload.averageRating, payload.numberOfReviews)
            }
            else -> {}
        }
    }
}
