package co.belvirex.app.storeLocator.models

/**
 * What a store marker's info window shows besides the store's name, carried as JSON in the
 * marker's snippet.
 */
data class InfoWindowData(
    val address: String?,
    val isFavorited: Boolean?
)
