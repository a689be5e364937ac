/*
 * Supplies notifications from Sailthru and converts each message with asNotification. isEnabled
 * reports whether a Sailthru integration exists and is switched on.
 */
package co.belvirex.app.notifications.utils.datasources

import co.belvirex.app.notifications.model.Notification
import co.belvirex.app.notifications.utils.extensions.asNotification
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.sailthru.Sailthru

object SailthruNotificationDataSource: NotificationDataSourceInterface {

    fun isEnabled(): Boolean {
        val sailthruIntegration = IntegrationsValues.getIntegration(IntegrationsValues.SAILTHRU)
        return sailthruIntegration != null && sailthruIntegration.enabled
    }

    override fun fetchNotifications(success: (List<Notification>) -> Unit, failure: (Throwable?) -> Unit) {
        // Without a Sailthru instance the caller still gets a callback, a generic failure, instead
        // of none.
        if (Sailthru.getInstance() == null) {
            failure(Exception("Failed to load notifications"))
            return
        }

        Sailthru.getInstance()?.getMessages({ messages -> success(messages.map { it.asNotification() }) }, failure)
    }
}
