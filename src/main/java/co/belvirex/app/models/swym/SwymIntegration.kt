package co.belvirex.app.models.swym

import co.belvirex.app.models.settings.integrations.Integration

/**
 * The settings of the Swym wishlist; no field of its own is read yet.
 */
class SwymIntegration : Integration()
