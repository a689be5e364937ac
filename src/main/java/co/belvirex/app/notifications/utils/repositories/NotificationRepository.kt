/*
 * Chooses which source supplies notifications and forwards each fetch request to it unchanged.
 * Callers therefore get exactly the success or failure callbacks of that source.
 */
package co.belvirex.app.notifications.utils.repositories

import co.belvirex.app.notifications.model.Notification
import co.belvirex.app.notifications.utils.datasources.NotificationDataSourceInterface
import co.belvirex.app.notifications.utils.datasources.SailthruNotificationDataSource
import co.belvirex.app.notifications.utils.datasources.BelvirexNotificationDataSource

object NotificationRepository : NotificationRepositoryInterface {
    /**
     * Read once, when the object is first initialized, so enabling or disabling the integration
     * later does not switch sources for the rest of the process.
     */
    private val isSailthruEnabled = SailthruNotificationDataSource.isEnabled()
    /**
     * Sailthru takes priority; the Belvirex source is the fallback whenever Sailthru is disabled.
     */
    private val dataSource: NotificationDataSourceInterface
        get() = if (isSailthruEnabled) SailthruNotificationDataSource else BelvirexNotificationDataSource

    override fun fetchNotifications(success: (List<Notification>) -> Unit, failure: (Throwable?) -> Unit) {
        dataSource.fetchNotifications(success, failure)
    }
}
