package co.belvirex.app.models.app

/**
 * The app's access settings, read from the Parse app's "access" map; no field of it is read yet.
 */
class Access
