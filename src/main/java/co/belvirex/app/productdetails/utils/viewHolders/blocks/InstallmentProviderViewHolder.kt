/*
 * Binds an installment payment block that shows the item's text and vendor logo and, on click,
 * asks the state listener to open the installment dialog. As a payload handler it can also refresh
 * only the text when the selected product options change, without a full rebind.
 */
package co.belvirex.app.productdetails.utils.viewHolders.blocks

import android.view.ViewGroup
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ItemBlockInstallmentProviderBinding
import co.belvirex.app.productdetails.modules.details.PDPStateListener
import co.belvirex.app.productdetails.utils.pokos.viewitems.InstallmentProviderViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetails.utils.sealeds.PDPPayload
import co.belvirex.app.utils.extensions.getCompatDrawable
import co.belvirex.app.utils.extensions.setSafeOnClickListener

internal class InstallmentProviderViewHolder(
    parent: ViewGroup,
    private val listener: PDPStateListener
) : PDPBlockViewHolder(parent, R.layout.item_block_installment_provider),
    PDPPayloadHandler {

    private val binding = ItemBlockInstallmentProviderBinding.bind(itemView)

    override fun onItemChanged(block: PDPBlockViewItem) {
        (block as? InstallmentProviderViewItem)?.let { item ->
            with(binding) {
                installmentPaymentText.text = item.text
                // Only a non-null resource id replaces the logo drawable.
                item.vendorLogoRes?.let {
                    installmentPaymentLogo.setImageDrawable(itemView.context.getCompatDrawable(it))
                }
                installmentPaymentLayout.setSafeOnClickListener {
                    listener.openInstallmentPaymentDialog()
                }
            }
        }
    }

    override fun handlePayload(payload: PDPPayload) {
        (payload as? PDPPayload.SelectedProductOptionsChanged)?.let {
            binding.installmentPaymentText.text = it.installmentPaymentText
        }
    }
}
