/*
 * Same callback shape as the data source interface, so callers fetch notifications without knowing
 * the source.
 */
package co.belvirex.app.notifications.utils.repositories

import co.belvirex.app.notifications.model.Notification

/**
 * The app's notifications, from whichever source the integrations choose.
 */
interface NotificationRepositoryInterface {
    fun fetchNotifications(success: (List<Notification>) -> Unit, failure: (Throwable?) -> Unit)
}
