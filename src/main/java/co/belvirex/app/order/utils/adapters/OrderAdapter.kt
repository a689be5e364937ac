/*
 * Feeds a list of Storefront orders into a RecyclerView. Assigning orders replaces the whole list
 * and redraws every row. Each row's holder receives its order, and tapping a row passes that order
 * to the supplied listener.
 */
package co.belvirex.app.order.utils.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.order.utils.llisteners.OnOrderClickListener
import co.belvirex.app.order.utils.viewHolders.OrderViewHolder
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import com.shopify.buy3.Storefront

class OrderAdapter(private val ordersClickListener: OnOrderClickListener) : RecyclerView.Adapter<OrderViewHolder>() {

    var orders: List<Storefront.Order> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = OrderViewHolder(parent)

    override fun getItemCount(): Int = orders.size

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        // Returns without binding if position falls outside the current list.
        val order = orders.getOrNull(position) ?: return

        holder.order = order

        // The lambda captures this row's order, so a tap reports the order bound here.
        holder.itemView.setSafeOnClickListener {
            ordersClickListener.onOrderClick(order)
        }
    }
}
