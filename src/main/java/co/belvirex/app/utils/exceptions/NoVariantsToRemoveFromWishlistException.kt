package co.belvirex.app.utils.exceptions

/**
 * A removal from the wishlist found no variant of the product in it.
 */
class NoVariantsToRemoveFromWishlistException : Exception("No variants to remove from the wishlist")
