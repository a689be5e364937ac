package co.belvirex.app.models.settings

/**
 * The settings' promotions config ("config"); no field of it is read yet.
 */
class PromoConfig
