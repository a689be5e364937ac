package co.belvirex.app.models.settings.integrations.algolia

import co.belvirex.app.models.settings.integrations.Integration

/**
 * The settings of Algolia search and filters; no field of its own is read yet.
 */
class AlgoliaIntegration : Integration()
