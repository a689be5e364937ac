package co.belvirex.app.models.settings.integrations.promoengine

import co.belvirex.app.models.settings.integrations.Integration

/**
 * The settings of the promotions engine; no field of its own is read yet.
 */
class PromoEngineIntegration : Integration()
