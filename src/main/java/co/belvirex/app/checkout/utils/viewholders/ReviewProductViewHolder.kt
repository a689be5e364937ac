/*
 * Binds one cart line in the checkout review. It loads the product image through the given Glide
 * RequestManager and shows a count badge for quantities above one. Subscription items get an icon
 * and a small content padding on the image card. Each bind sets both branches of the badge and the
 * subscription styling, so a recycled holder shows the current item's state.
 */
package co.belvirex.app.checkout.utils.viewholders

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.belvirex.app.checkout.R
import co.belvirex.app.checkout.databinding.ItemCheckoutReviewBinding
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.extensions.setAspectRatio
import co.belvirex.app.utils.extensions.setImageScale
import co.belvirex.app.utils.extensions.setUrlWithOwner
import co.belvirex.app.utils.extensions.shopify.getImage
import co.belvirex.app.utils.extensions.visible
import co.belvirex.app.utils.helpers.DimensionHelper

import com.bumptech.glide.RequestManager

internal class ReviewProductViewHolder(
    private val glideManager: RequestManager,
    parent: ViewGroup,
    view: View = parent.inflate(R.layout.item_checkout_review, false),
) : RecyclerView.ViewHolder(view) {

    private val binding = ItemCheckoutReviewBinding.bind(view)
    /**
     * Stays 0 and is applied to non-subscription items, so their image card gets no content
     * padding.
     */
    private var defaultPadding: Int = 0
    /**
     * 1 dp in pixels, computed once per holder from its context and truncated to Int.
     */
    private val rechargePadding = DimensionHelper.convertDpToPixel(1f, itemView.context).toInt()

    fun bind(item: CartItem) {
        // setImageScale acts on the image view returned by apply, after the image load has been
        // started.
        binding.productImage.apply {
            setUrlWithOwner(glideManager, item.product.getImage())
        }.setImageScale()
        binding.imageCard.setAspectRatio()
        setItemCount(item.count)
        checkRechargeProduct(item)
    }

    private fun setItemCount(count: Int) {
        with(itemView) {
            // A count of 1 or less hides the badge. For example, count 3 shows "3" and count 1
            // shows nothing.
            if (count > 1) {
                binding.productCount.visible()
                binding.productCount.text = count.toString()
            } else {
                binding.productCount.gone()
            }
        }
    }

    private fun checkRechargeProduct(cartItem: CartItem?) {
        with(itemView) {
            // orFalse turns the nullable result from a possibly null item into a Boolean for this
            // check.
            if (cartItem?.isSubscription().orFalse()) {
                setCardPadding(rechargePadding)
                binding.rechargeIcon.visible()
            } else {
                setCardPadding(defaultPadding)
                binding.rechargeIcon.gone()
            }
        }
    }

    private fun setCardPadding(value: Int) {
        with(binding) {
            imageCard.setContentPadding(value, value, value, value)
        }
    }

}
