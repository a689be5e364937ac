/*
 * Binds the card-payment row of the checkout list. It wires the payment and billing-address taps
 * to a CreditCardListener once, at construction. On each bind it switches the views between filled
 * and empty states. The card part depends only on whether a card is present. The billing part
 * picks one of three states from hasSelectedStore, billingEqualsShipping and the address text.
 */
package co.belvirex.app.checkout.utils.viewholders

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.belvirex.app.checkout.R
import co.belvirex.app.checkout.databinding.ItemCreditCardBinding
import co.belvirex.app.checkout.utils.listeners.CreditCardListener
import co.belvirex.app.checkout.utils.sealeds.CheckoutItem
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.setDefaultRippleTint
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.visible

internal class CreditCardViewHolder(
    parent: ViewGroup,
    listener: CreditCardListener,
    view: View = parent.inflate(R.layout.item_credit_card, false)
) : RecyclerView.ViewHolder(view) {

    private val binding = ItemCreditCardBinding.bind(view)

    /**
     * Listeners are set here rather than in bind, so a recycled holder keeps them. The taps pass
     * no item data.
     */
    init {
        binding.paymentLayout.setSafeOnClickListener { listener.onPaymentClicked() }
        binding.billingAddressLayout.setSafeOnClickListener { listener.onBillingAddressClicked() }
        binding.addPaymentButton.setDefaultRippleTint()
        binding.addAddressButton.setDefaultRippleTint()
    }

    fun bind(cardItem: CheckoutItem.CardPayment) {
        with(binding) {
            // With a card, the row shows the masked last four digits and the icon, and reveals the
            // billing section. Without one, it shows the add-payment placeholder and hides billing
            // entirely.
            cardItem.card?.let { card ->
                paymentPlaceholderLayout.gone()
                addPaymentButton.gone()
                paymentInformation.text = itemView.context.getString(co.belvirex.app.R.string.card_masked, card.lastFourDigits)
                // The icon is set only when the card supplies an image resource.
                card.cardImage?.let { creditCardImage -> cardIcon.setImageResource(creditCardImage) }
                paymentContent.visible()
                editPayment.visible()
                billingAddressLayout.visible()
            } ?: run {
                paymentPlaceholderLayout.visible()
                addPaymentButton.visible()
                paymentContent.gone()
                editPayment.gone()
                billingAddressLayout.gone()
            }

            val cardBillingAddress = cardItem.billingAddress
            // A store pickup with no usable billing address asks for one. For example,
            // hasSelectedStore true with billingAddress "  " shows the placeholder and the add
            // button.
            if (cardItem.hasSelectedStore && cardBillingAddress.isNullOrBlank()) {
                with(binding) {
                    sameAsShippingLayout.gone()
                    billingPlaceholder.visible()
                    addAddressButton.visible()
                }
            } else if (cardItem.billingEqualsShipping || cardBillingAddress.isNullOrBlank()) {
                with(binding) {
                    sameAsShippingLayout.visible()
                    billingAddress.gone()
                    billingPlaceholder.gone()
                    addAddressButton.gone()
                }
            } else {
                with(binding) {
                    sameAsShippingLayout.gone()
                    billingAddress.visible()
                    billingAddress.text = cardBillingAddress
                    billingPlaceholder.gone()
                    addAddressButton.gone()
                    editBillingAddress.visible()
                }
            }
        }
    }

}
