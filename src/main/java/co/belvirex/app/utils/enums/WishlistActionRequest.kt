/*
 * Gives a queued wishlist request its direction, adding a variant or removing it.
 */
package co.belvirex.app.utils.enums

/**
 * The change a queued wishlist request makes.
 */
enum class WishlistActionRequest {
    ADD_TO_WISHLIST,
    REMOVE_FROM_WISHLIST
}
