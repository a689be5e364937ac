/*
 * Ties each empty-list kind to the integer a layout sets and to its drawable and optional title
 * and message strings; from turns the integer back into the kind.
 */
package co.belvirex.app.utils.enums

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import co.belvirex.app.R

/**
 * What an empty list shows (EmptyStateView): its icon, title and message. [value] is the layout's
 * `app:emptyState`.
 */
enum class EmptyStateType(
    val value: Int,
    @DrawableRes val imgRes: Int,
    @StringRes val titleRes: Int?,
    @StringRes val messageRes: Int?
) {
    /**
     * Values start at 1 and must stay unique, since 0 means unset and from returns the first
     * match, e.g. from(3) is FAVORITES and from(6) is null.
     */
    NOTIFICATIONS(1, R.drawable.menu_icon_bt_notifications, R.string.empty_state_notifications_title, R.string.empty_state_notifications_message),
    SEARCH(2, R.drawable.menu_icon_search, R.string.empty_state_search_title, R.string.empty_state_search_message),
    FAVORITES(3, R.drawable.ic_empty_heart, R.string.empty_state_favorites_title, R.string.empty_state_favorites_message),
    RECENTLY_VIEWED(4, R.drawable.menu_icon_bohemian_eye, R.string.empty_state_recently_viewed_title, null),
    REWARDS(5, R.drawable.ic_trophy, R.string.empty_state_rewards_title, null);

    companion object {
        /** The type with this attribute value; null for none (0, the unset value). */
        fun from(value: Int): EmptyStateType? = values().firstOrNull { it.value == value }
    }
}
