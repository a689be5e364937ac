/*
 * Shows SubscriptionItem rows, headers and cells, in one RecyclerView. getItemViewType maps each
 * item's class to a constant, and onCreateViewHolder picks the matching holder. onBindViewHolder
 * then hands the item to that holder's bind, which ignores items of the other kind.
 */
package co.belvirex.app.subscriptions.utils.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.subscriptions.utils.Sealeds.SubscriptionItem
import co.belvirex.app.subscriptions.utils.listeners.SubscriptionListener
import co.belvirex.app.subscriptions.utils.viewholders.SubscriptionHeaderViewHolder
import co.belvirex.app.subscriptions.utils.viewholders.SubscriptionItemViewHolder
import co.belvirex.app.subscriptions.utils.viewholders.SubscriptionViewHolder

/**
 * The subscriptions list: group headers and subscription rows, a tap on a row told to [listener].
 */
class SubscriptionsAdapter(private val listener: SubscriptionListener) :
    RecyclerView.Adapter<SubscriptionItemViewHolder>() {

    private var items: List<SubscriptionItem> = emptyList()

    fun setItems(items: List<SubscriptionItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * The when needs no else because the sealed class has only these two kinds; a new kind must be
     * added here.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is SubscriptionItem.Header -> HEADER
        is SubscriptionItem.Cell -> CELL
    }

    /**
     * Any type other than HEADER gets a subscription row holder, which alone receives the
     * listener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionItemViewHolder =
        if (viewType == HEADER) SubscriptionHeaderViewHolder(parent) else SubscriptionViewHolder(parent, listener)

    override fun onBindViewHolder(holder: SubscriptionItemViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount(): Int = items.size

    private companion object {
        const val HEADER = 0
        const val CELL = 1
    }
}
