package co.belvirex.app.notifications.utils.pokos

import co.belvirex.app.notifications.model.Notification

/**
 * The notifications to list, with the app's icon shown beside each.
 */
data class NotificationsData(
    val notifications: List<Notification>,
    val appIconUrl: String?
)
