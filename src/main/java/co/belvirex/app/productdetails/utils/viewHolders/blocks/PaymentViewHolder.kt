/*
 * Binds the payment block of the product details list. It shows the add-to-cart button text and
 * product availability, hides the Google Pay button, and wires the button click to one of two
 * PDPStateListener actions chosen by availability. A full bind runs onItemChanged. A
 * SelectedProductOptionsChanged payload updates only the availability and the click wiring. Both
 * paths end in setupListener, so the click action always matches the availability shown.
 */
package co.belvirex.app.productdetails.utils.viewHolders.blocks

import android.view.ViewGroup

import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ItemBlockPaymentBinding
import co.belvirex.app.productdetails.modules.details.PDPStateListener
import co.belvirex.app.productdetails.utils.enums.ProductAvailabilityType
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.PaymentViewItem
import co.belvirex.app.productdetails.utils.sealeds.PDPPayload

class PaymentViewHolder(
    parent: ViewGroup,
    private val listener: PDPStateListener
) : PDPBlockViewHolder(parent, R.layout.item_block_payment), PDPPayloadHandler {

    private val binding: ItemBlockPaymentBinding = ItemBlockPaymentBinding.bind(itemView)

    override fun onItemChanged(block: PDPBlockViewItem) {
        // A block that is not a PaymentViewItem is ignored, and the views keep whatever they
        // showed before.
        val item = block as? PaymentViewItem ?: return
        binding.apply {
            addToCartSectionView.setAddToCartButtonText(item.addToBagButtonText)
            addToCartSectionView.setProductAvailability(item.productAvailability)

            setupListener(item.productAvailability)

            // The Google Pay button is hidden on every bind, whatever the item holds.
            addToCartSectionView.setGooglePayButtonVisibility(false)
        }
    }

    override fun handlePayload(payload: PDPPayload) {
        when (payload) {
            is PDPPayload.SelectedProductOptionsChanged -> {
                // A null availability in the payload leaves the current availability and click
                // wiring in place.
                payload.productAvailabilityType?.let { productAvailabilityType ->
                    onProductAvailabilityChanged(productAvailabilityType)
                }
            }
            else -> { }
        }
    }

    private fun onProductAvailabilityChanged(productAvailabilityType: ProductAvailabilityType) {
        binding.addToCartSectionView.setProductAvailability(productAvailabilityType)
        setupListener(productAvailabilityType)
    }

    /**
     * Each call assigns only one of the two listener properties. NOTIFY_WHEN_AVAILABLE sets
     * notifyWhenAvailableClickListener, and every other value sets addToBagClickListener.
     */
    private fun setupListener(productAvailabilityType: ProductAvailabilityType) {
        if (productAvailabilityType == ProductAvailabilityType.NOTIFY_WHEN_AVAILABLE) {
            binding.addToCartSectionView.notifyWhenAvailableClickListener = notifyWhenAvailableAction(listener)
        } else {
            binding.addToCartSectionView.addToBagClickListener = addToBagAction(listener)
        }
    }

}
