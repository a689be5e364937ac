/*
 * Reports which of the store's apps is running. The id comes from the preferences or from the
 * build, and it is matched against the apps listed in the loaded theme options.
 */
package co.belvirex.app.utils.repositories.appswitch

import co.belvirex.app.models.settings.themeoptions.Application
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.extensions.getIfNotBlank
import co.belvirex.app.utils.helpers.PreferencesHelper

/**
 * Which of the store's apps (e.g. one per country or language) the app runs as.
 */
object AppSwitchRepository : AppSwitchRepositoryInterface {

    /**
     * Title of the European Union app, which has no country flag of its own.
     */
    const val euUnionAppTitle = "EU"

    override fun getCurrentAppId(): String = PreferencesHelper.getAppId().getIfNotBlank() ?: PreferencesHelper.buildAppId

    /**
     * A plain string comparison with the current id; this function is not part of the interface.
     */
    fun isCurrentApp(appId: String): Boolean = getCurrentAppId() == appId

    override fun getApplications(): List<Application> =
        BelvirexConfiguration.themeOptions?.applications.orEmpty()

    /**
     * Returns null when the current id is not among the offered apps, for example when no theme
     * options are loaded.
     */
    override fun getCurrentApplication(): Application? {
        val currentAppId = getCurrentAppId()
        return getApplications().firstOrNull { it.id == currentAppId }
    }

    /**
     * The saved app id is kept, so getCurrentAppId still returns the chosen app afterwards.
     */
    override fun resetApplication() {
        BelvirexConfiguration.setApp(null)
        BelvirexConfiguration.setShop(null)
    }
}
