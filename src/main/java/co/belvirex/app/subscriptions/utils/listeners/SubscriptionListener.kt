/*
 * Told when a subscription row is tapped, with that row's subscription.
 */
package co.belvirex.app.subscriptions.utils.listeners

import co.belvirex.app.models.recharge.Subscription

interface SubscriptionListener {
    fun onSubscriptionClicked(subscription: Subscription)
}
