package co.belvirex.app.models.settings.integrations.search.syte

import co.belvirex.app.models.settings.integrations.Integration

/**
 * The settings of Syte photo search; no field of its own is read yet.
 */
class SyteIntegration : Integration()
