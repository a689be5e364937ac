/*
 * Declares the app-wide state that callers read and set through one object: how the app was
 * launched, the push registration token, the app id and the signed-in customer's token. Only the
 * contract is declared here, not how the values are stored.
 */
package co.belvirex.app.utils.helpers

import co.belvirex.app.analytics.enums.AppLauncherSourceType
import co.belvirex.app.models.user.UserToken

interface PreferencesHelperInterface {

    /**
     * How the app was last launched; null until a launch has been recorded.
     */
    var appLauncherSourceType: AppLauncherSourceType?

    /**
     * True until the first start-up has finished.
     */
    var isFirstLaunch: Boolean

    var hasIdentifiedUserToDevice: Boolean

    /**
     * The push registration token last uploaded for this device.
     */
    var registrationToken: String?

    fun setAppId(appId: String?)

    /** The signed-in customer's token, null when signed out. */
    fun getUserToken(): UserToken?
}
