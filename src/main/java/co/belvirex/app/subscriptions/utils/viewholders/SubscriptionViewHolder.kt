/*
 * Renders one subscription row. bind accepts any SubscriptionItem, but only a Cell supplies a
 * Subscription; any other variant binds null, which blanks the name and image URL. The bound
 * subscription is stored so that the click listener set once in init reports the current one and
 * ignores clicks while it is null.
 */
package co.belvirex.app.subscriptions.utils.viewholders

import android.view.ViewGroup
import co.belvirex.app.models.recharge.Subscription
import co.belvirex.app.subscriptions.R
import co.belvirex.app.subscriptions.databinding.ItemSubscriptionBinding
import co.belvirex.app.subscriptions.utils.Sealeds.SubscriptionItem
import co.belvirex.app.subscriptions.utils.listeners.SubscriptionListener
import co.belvirex.app.utils.enums.recharge.SubscriptionStatus
import co.belvirex.app.utils.extensions.asCurrency
import co.belvirex.app.utils.extensions.capitalizeWords
import co.belvirex.app.utils.extensions.getString
import co.belvirex.app.utils.extensions.orZero
import co.belvirex.app.utils.extensions.rechargeToUserFriendlyDateFormat
import co.belvirex.app.utils.extensions.setAspectRatio
import co.belvirex.app.utils.extensions.setImageScale
import co.belvirex.app.utils.extensions.setUrlWithOwner

class SubscriptionViewHolder(parent: ViewGroup, listener: SubscriptionListener) :
    SubscriptionItemViewHolder(parent, R.layout.item_subscription) {

    private val binding = ItemSubscriptionBinding.bind(itemView)

    private var subscription: Subscription? = null

    init {
        itemView.setOnClickListener { subscription?.let { listener.onSubscriptionClicked(it) } }
    }

    private fun setSubscription(value: Subscription?) {
        subscription = value

        binding.apply {
            image.apply {
                setImageScale()
                setUrlWithOwner(context, value?.imageUrl)
                setAspectRatio()
            }

            itemName.text = value?.productTitle?.capitalizeWords()
            // The line total is price times quantity, after orZero is applied to each. For
            // example, a price of 10 with quantity 3 shows 30 through asCurrency.
            val totalPrice = (value?.price.orZero() * value?.quantity.orZero())
            subscriptionPrice.text = totalPrice.asCurrency
            // Only an ACTIVE status shows the next charge date. Every other status, and a null
            // subscription, shows the inactive text. This reads the field assigned at the top of
            // the method, which holds the same object as value.
            nextBilling.text = if(subscription?.status == SubscriptionStatus.ACTIVE)
                itemView.context.getString(co.belvirex.app.R.string.next_billing_date, value?.nextChargeScheduledAt?.rechargeToUserFriendlyDateFormat())
            else getString(co.belvirex.app.R.string.subscription_inactive)
        }
    }

    override fun bind(data: SubscriptionItem) =
        setSubscription((data as? SubscriptionItem.Cell)?.subscription)
}
