package co.belvirex.app.utils.pokos

/**
 * How a product list shows favourite buttons: only with the wishlist on, and unchecked again after
 * a tap while the customer's session has expired.
 */
data class CollectionListFavoriteSettingsData(
    val isWishlistEnabled: Boolean,
    val userTokenIsExpired: Boolean
)
