/*
 * Binds one address row in a RecyclerView. bind stores the AddressItem, sets the checkmark icon
 * and label from it, and shows the edit button only while the item is selected. Both click
 * listeners are attached once in init and read the stored item at click time. They therefore
 * report the row's current address, and do nothing before the first bind or while the address is
 * null.
 */
package co.belvirex.app.subscriptions.utils.viewholders

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.subscriptions.R
import co.belvirex.app.subscriptions.databinding.ItemAddressBinding
import co.belvirex.app.subscriptions.utils.listeners.AddressListener
import co.belvirex.app.subscriptions.utils.pokos.AddressItem
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setVisible

class AddressViewHolder(parent: ViewGroup, listener: AddressListener) :
    RecyclerView.ViewHolder(parent.inflate(R.layout.item_address)) {

    private val binding = ItemAddressBinding.bind(itemView)

    /**
     * Kept so the click handlers set up in init can reach whichever item was bound most recently.
     */
    private var addressItem: AddressItem? = null

    init {
        itemView.setSafeOnClickListener {
            addressItem?.address?.let { listener.onAddressClicked(it) }
        }

        binding.editAddressButton.setSafeOnClickListener {
            addressItem?.address?.let { listener.onEditAddressClicked(it) }
        }
    }

    private fun setAddressItem(value: AddressItem?) {
        addressItem = value

        val isSelected = value?.isSelected.orFalse()

        val iconRes = if (isSelected) R.drawable.ic_checkmark_blue else R.drawable.ic_checkmark_empty
        binding.selectionStatusIcon.setImageResource(iconRes)
        binding.addressLabel.text = value?.address?.getReadableAddress()
        binding.editAddressButton.setVisible(isSelected)
    }

    fun bind(addressItem: AddressItem) {
        setAddressItem(addressItem)
    }
}
