package co.belvirex.app.collection.modules.collection

import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.analytics.createAnalyticsHelper

/** The analytics helper of the collection screen. */
internal fun analyticsHelperInitializer(): AnalyticsInterface = createAnalyticsHelper()
