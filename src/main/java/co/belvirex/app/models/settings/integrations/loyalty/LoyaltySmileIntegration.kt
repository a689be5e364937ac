package co.belvirex.app.models.settings.integrations.loyalty

import co.belvirex.app.models.settings.integrations.Integration

/**
 * The settings of the Smile loyalty program; no field of its own is read yet.
 */
class LoyaltySmileIntegration : Integration()
