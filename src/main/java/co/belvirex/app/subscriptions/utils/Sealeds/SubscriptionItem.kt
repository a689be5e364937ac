/*
 * Two row kinds of the subscriptions list, which SubscriptionsAdapter maps to view types and the
 * view holders bind.
 */
package co.belvirex.app.subscriptions.utils.Sealeds

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import co.belvirex.app.models.recharge.Subscription

/**
 * A row of the subscriptions list: a group's header or one subscription.
 */
sealed class SubscriptionItem {
    /**
     * Resources for a group's title, icon and text colour.
     */
    data class Header(
        @StringRes val titleRes: Int,
        @DrawableRes val iconRes: Int,
        @ColorRes val colorRes: Int
    ) : SubscriptionItem()

    data class Cell(val subscription: Subscription) : SubscriptionItem()
}
