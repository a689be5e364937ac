/*
 * Decides from the opening intent whether the app was launched directly or by a push.
 */
package co.belvirex.app.analytics.helpers

import android.content.Intent

import co.belvirex.app.analytics.enums.AppLauncherSourceType

interface AppLauncherSourceHelperInterface {

    /**
     * How the app was opened with the given intent.
     */
    fun getSource(intent: Intent): AppLauncherSourceType
}
