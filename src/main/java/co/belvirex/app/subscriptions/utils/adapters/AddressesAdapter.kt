/*
 * Shows AddressItem rows in a RecyclerView: each holder gets the listener when it is created and
 * its item when it is bound.
 */
package co.belvirex.app.subscriptions.utils.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.subscriptions.utils.listeners.AddressListener
import co.belvirex.app.subscriptions.utils.pokos.AddressItem
import co.belvirex.app.subscriptions.utils.viewholders.AddressViewHolder

/**
 * The subscription addresses, the chosen one marked; taps told to [listener].
 */
class AddressesAdapter(private val listener: AddressListener) : RecyclerView.Adapter<AddressViewHolder>() {

    private var items: List<AddressItem> = emptyList()

    /**
     * Replaces the whole list and redraws every row, with no diff of the old and new items.
     */
    fun setItems(items: List<AddressItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AddressViewHolder(parent, listener)

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount(): Int = items.size
}
