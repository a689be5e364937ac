package co.belvirex.app.utils.repositories.featureflag

import co.belvirex.app.analytics.managers.BelvirexTrackerAnalyticsManager

/**
 * The features that are switched on by settings rather than by the app's configuration.
 */
object FeatureFlagRepository : FeatureFlagRepositoryInterface {

    /**
     * System property holding the base URL of the Belvirex metrics endpoint.
     */
    private const val BELVIREX_TRACKER_URL = "belvirex.tracker.url"

    /**
     * The tracker is enabled by setting its endpoint's base URL; without one it stays off.
     */
    override fun getBelvirexTrackerIfEnabled(): BelvirexTrackerAnalyticsManager? =
        System.getProperty(BELVIREX_TRACKER_URL)
            ?.takeIf { it.isNotBlank() }
            ?.let { BelvirexTrackerAnalyticsManager(it) }
}
