package co.belvirex.app.models.settings

/**
 * A category of collection filters in the settings; no field of it is read yet.
 */
class FilterCategory
