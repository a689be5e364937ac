/*
 * Binds a header row: the base class inflates the layout, and bind draws the Header's icon, title
 * and colour.
 */
package co.belvirex.app.subscriptions.utils.viewholders

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import co.belvirex.app.subscriptions.R
import co.belvirex.app.subscriptions.databinding.ItemSubscriptionHeaderBinding
import co.belvirex.app.subscriptions.utils.Sealeds.SubscriptionItem

/**
 * The header of a group of subscriptions (active, inactive): its icon and title in its colour.
 */
class SubscriptionHeaderViewHolder(parent: ViewGroup) :
    SubscriptionItemViewHolder(parent, R.layout.item_subscription_header) {

    private val binding = ItemSubscriptionHeaderBinding.bind(itemView)

    override fun bind(data: SubscriptionItem) {
        // A Cell passed here is ignored and the row keeps its old content; the adapter sends only
        // Headers to this holder, by view type.
        val header = data as? SubscriptionItem.Header ?: return
        binding.icon.setImageResource(header.iconRes)
        binding.title.setText(header.titleRes)
        // ContextCompat resolves the colour resource with the row's context.
        binding.title.setTextColor(ContextCompat.getColor(itemView.context, header.colorRes))
    }
}
