package co.belvirex.app.utils.exceptions

/**
 * The same change of the same variant is already waiting or running.
 */
class WishlistUpdateAlreadyRequestedException : Exception("Wishlist update already requested")
