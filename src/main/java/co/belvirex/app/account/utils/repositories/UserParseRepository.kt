/*
 * Links the user to this device once, guarded by a stored preference flag. It checks the flag,
 * gathers the current app id and the tracker's device id, and calls the data source. It sets the
 * flag only after that call succeeds. The constructor defaults use the shared singletons, and
 * other implementations can be passed in.
 */
package co.belvirex.app.account.utils.repositories

import co.belvirex.app.account.utils.datasources.UserParseDataSource
import co.belvirex.app.account.utils.datasources.UserParseDataSourceInterface
import co.belvirex.app.utils.LogInterface
import co.belvirex.app.utils.Logger
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.helpers.PreferencesHelperInterface
import co.belvirex.app.utils.repositories.appswitch.AppSwitchRepository
import co.belvirex.app.utils.repositories.appswitch.AppSwitchRepositoryInterface

class UserParseRepository(
    private val preferencesHelper: PreferencesHelperInterface = PreferencesHelper,
    private val userParseDataSource: UserParseDataSourceInterface = UserParseDataSource(),
    private val appSwitchRepository: AppSwitchRepositoryInterface = AppSwitchRepository,
    private val analyticsHelper: AnalyticsInterface = AnalyticsHelper.newInstance(),
    private val logger: LogInterface = Logger
) : UserParseRepositoryInterface {

    override suspend fun identifyUserToDevice(shopifyUserId: String?) {
        // Once set, the flag skips every later call, even one with a different shopifyUserId.
        if (preferencesHelper.hasIdentifiedUserToDevice) {
            return
        }

        val currentAppId = appSwitchRepository.currentAppId
        // With no tracker device id it returns without setting the flag, so a later call tries
        // again.
        val deviceIdFromBelvirexTracker = analyticsHelper.getDeviceIdFromBelvirexTracker() ?: return

        try {
            userParseDataSource.identifyUserToDevice(shopifyUserId, currentAppId, deviceIdFromBelvirexTracker)
        } catch (e: Exception) {
            // The error is logged and not rethrown, and the flag stays false so the next call
            // retries.
            logger.logError("UserParseRepository", "Failed to identify user to device", e)
            return
        }

        // Reached only when the data source returned normally.
        preferencesHelper.hasIdentifiedUserToDevice = true
    }
}
