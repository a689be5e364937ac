package co.belvirex.app.utils.helpers

import java.util.UUID

/**
 * Gives the install a stable identifier for the analytics clients.
 */
object UUIDHelper {

    /**
     * Made on first use and stored, so it stays the same across launches until the app's data is
     * cleared.
     */
    val uuid: String
        get() = PreferencesHelper.deviceUuid
            ?: UUID.randomUUID().toString().also { PreferencesHelper.deviceUuid = it }
}
