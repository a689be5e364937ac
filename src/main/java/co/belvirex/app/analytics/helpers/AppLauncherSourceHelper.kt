/*
 * Decides how the app was opened from its launch Intent. It returns PUSH if the intent carries
 * either of two push-notification identifier extras, and DIRECT if it carries neither.
 */
package co.belvirex.app.analytics.helpers

import android.content.Intent

import co.belvirex.app.analytics.enums.AppLauncherSourceType
import co.belvirex.app.analytics.enums.PushNotificationIdentifierType

object AppLauncherSourceHelper : AppLauncherSourceHelperInterface {

    override fun getSource(intent: Intent): AppLauncherSourceType {
        return if (!intent.hasExtra(PushNotificationIdentifierType.FIREBASE.identifier)
            && !intent.hasExtra(PushNotificationIdentifierType.SAILTHRU.identifier)) {
            AppLauncherSourceType.DIRECT
        } else {
            AppLauncherSourceType.PUSH
        }
    }
}
