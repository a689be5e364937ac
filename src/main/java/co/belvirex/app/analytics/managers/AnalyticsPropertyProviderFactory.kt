package co.belvirex.app.analytics.managers

import co.belvirex.app.analytics.propertyproviders.AnalyticsPropertyProvider

/**
 * The property provider of the platform managers; each manager makes its own, on first use.
 */
internal fun createAnalyticsPropertyProvider(): AnalyticsPropertyProvider = AnalyticsPropertyProvider()
