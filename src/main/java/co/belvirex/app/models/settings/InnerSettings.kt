package co.belvirex.app.models.settings

/**
 * The nested "settings" object of the app settings; no field of it is read yet.
 */
class InnerSettings
