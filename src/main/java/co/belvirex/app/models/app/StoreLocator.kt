package co.belvirex.app.models.app

/**
 * A physical store of the merchant, listed in the settings' store locator configs; no field of it
 * is read yet.
 */
class StoreLocator
