/*
 * Renders the shipping row of the checkout list. bind switches between an add-address state and a
 * filled-address state, depending on whether the readable address has text. It shows the chosen
 * shipping method only when a shipping line exists. Taps on the address and method areas go to the
 * listener, which is wired once at construction, so bind can run again on recycled holders.
 */
package co.belvirex.app.checkout.utils.viewholders

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.checkout.R
import co.belvirex.app.checkout.databinding.ItemShippingBinding
import co.belvirex.app.checkout.utils.listeners.ShippingListener
import co.belvirex.app.checkout.utils.sealeds.CheckoutItem
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.setDefaultRippleTint
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.visible

internal class ShippingViewHolder(
    parent: ViewGroup,
    listener: ShippingListener,
    view: View = parent.inflate(R.layout.item_shipping)
) :
    RecyclerView.ViewHolder(view) {

    private val binding: ItemShippingBinding = ItemShippingBinding.bind(view)

    init {
        // The ripple tint is applied once per holder here rather than on every bind.
        binding.addAddressButton.setDefaultRippleTint()

        binding.shippingAddressLayout.setSafeOnClickListener { listener.onShippingAddressClicked() }
        binding.shippingMethodLayout.setSafeOnClickListener { listener.onShippingMethodClicked() }
    }

    fun bind(shipping: CheckoutItem.Shipping) {
        val shippingCheckoutAddress = shipping.checkout.shippingCheckoutAddress
        val shippingLine = shipping.checkout.shippingLine

        with(binding) {
            // A whitespace-only address counts as missing, so " " shows the add button and
            // placeholder instead of the address.
            if (shippingCheckoutAddress.readableAddress.isNotBlank()) {
                addAddressButton.gone()
                shippingPlaceholder.gone()

                editAddress.visible()
                shippingAddress.visible()
                shippingAddress.text = shippingCheckoutAddress.readableAddress
            } else {
                addAddressButton.visible()
                shippingPlaceholder.visible()

                editAddress.gone()
                shippingAddress.gone()
            }

            // With no shipping line, the whole method layout is hidden, and its click target goes
            // with it.
            if (shippingLine != null) {
                shippingMethodLayout.visible()
                selectedShippingMethod.text = shippingLine.title
            } else {
                shippingMethodLayout.gone()
            }
        }
    }
}
