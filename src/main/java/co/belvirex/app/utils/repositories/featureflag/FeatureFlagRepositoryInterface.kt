/*
 * The contract for reading the Belvirex tracker's feature flag.
 */
package co.belvirex.app.utils.repositories.featureflag

import co.belvirex.app.analytics.managers.BelvirexTrackerAnalyticsManager

interface FeatureFlagRepositoryInterface {

    /**
     * The Belvirex tracker client when the tracker is enabled, else null.
     */
    fun getBelvirexTrackerIfEnabled(): BelvirexTrackerAnalyticsManager?
}
