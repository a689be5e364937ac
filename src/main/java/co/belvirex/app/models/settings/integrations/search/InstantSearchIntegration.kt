package co.belvirex.app.models.settings.integrations.search

import co.belvirex.app.models.settings.integrations.Integration

/**
 * The settings of instant search; no field of its own is read yet.
 */
class InstantSearchIntegration : Integration()
