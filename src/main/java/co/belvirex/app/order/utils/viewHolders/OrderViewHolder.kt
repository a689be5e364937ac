/*
 * Inflates one order row and fills its views whenever its order property is set. The elapsed time
 * and formatted date come from processedAt, the description from the first line item's title, and
 * the total from the price as currency. A null order returns early and leaves the row's previous
 * text in place.
 */
package co.belvirex.app.order.utils.viewHolders

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.order.R
import co.belvirex.app.order.databinding.ItemOrderBinding
import co.belvirex.app.utils.extensions.elapsedTime
import co.belvirex.app.utils.extensions.getAsString
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.toUserFriendlyDateAndHourFormat
import co.belvirex.app.utils.extensions.shopify.getAmountAsCurrency
import co.belvirex.app.utils.extensions.shopify.getLineItemsList
import com.shopify.buy3.Storefront
import co.belvirex.app.R as BaseR

class OrderViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.item_order)) {

    private val binding = ItemOrderBinding.bind(itemView)

    var order: Storefront.Order? = null
        set(value) {
            field = value
            // Every assignment rebuilds the row, including re-assigning the same order.
            setupView()
        }

    private fun setupView() {
        val order = order ?: return

        with(binding) {
            orderDays.text = order.processedAt.elapsedTime(itemView.context).orEmpty()
            // Blank text when the order has no line items.
            orderDescription.text = order.getLineItemsList().firstOrNull()?.title.orEmpty()
            orderTotal.text = order.totalPriceV2.getAmountAsCurrency()
            orderDate.text = order.processedAt.getAsString().toUserFriendlyDateAndHourFormat()
            // Number of line items besides the first one, shown only when there are any
            orderOthers.text = itemView.context.resources.getQuantityString(
                BaseR.plurals.order_quantity_count,
                order.getLineItemsList().size - 1,
                order.getLineItemsList().size - 1
            )
            // With zero line items the count passed above is -1, but the label is hidden since
            // visibility needs size > 1. For example, three items give a count of 2, and the label
            // is shown.
            orderOthers.setVisible(order.getLineItemsList().size > 1)
        }
    }
}
