package co.belvirex.app.models.settings

/**
 * A store locator entry of the settings ("locations"); no field of it is read yet.
 */
class StoreLocatorConfig
