/*
 * Declares a callback-based fetch of notifications, where failure receives a possibly null
 * Throwable.
 */
package co.belvirex.app.notifications.utils.datasources

import co.belvirex.app.notifications.model.Notification

/**
 * A source of the app's notifications: success gets the live ones, failure the error (if any).
 */
interface NotificationDataSourceInterface {
    fun fetchNotifications(success: (List<Notification>) -> Unit, failure: (Throwable?) -> Unit)
}
