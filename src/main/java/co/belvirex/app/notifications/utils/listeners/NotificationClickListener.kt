/*
 * Callback that a notification row uses to report which notification was tapped.
 */
package co.belvirex.app.notifications.utils.listeners

import co.belvirex.app.notifications.model.Notification

interface NotificationClickListener {
    fun onNotificationClicked(notification: Notification)
}
