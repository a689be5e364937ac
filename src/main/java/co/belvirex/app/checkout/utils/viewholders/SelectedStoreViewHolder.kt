/*
 * Renders the checkout list row that shows the selected store's name. The click handler is
 * attached once in init while bind only rewrites the text, so a recycled holder keeps a single
 * listener.
 */
package co.belvirex.app.checkout.utils.viewholders

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.checkout.R
import co.belvirex.app.checkout.databinding.ItemSelectedStoreBinding
import co.belvirex.app.checkout.utils.listeners.SelectedStoreListener
import co.belvirex.app.checkout.utils.sealeds.CheckoutItem
import co.belvirex.app.utils.extensions.inflate

internal class SelectedStoreViewHolder(
    parent: ViewGroup,
    listener: SelectedStoreListener,
    view: View = parent.inflate(R.layout.item_selected_store)
) :
    RecyclerView.ViewHolder(view) {

    private val binding: ItemSelectedStoreBinding = ItemSelectedStoreBinding.bind(view)

    init {
        itemView.setOnClickListener { listener.onSelectedStoreClicked() }
    }

    fun bind(selectedStore: CheckoutItem.SelectedStore) {
        // Only the locator's name is shown; no other field of the store locator is bound.
        binding.storeName.text = selectedStore.storeLocator.name
    }
}
