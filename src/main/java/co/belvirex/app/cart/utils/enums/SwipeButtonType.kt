/*
 * Tags each SwipeButton as either a delete or a favourite button.
 */
package co.belvirex.app.cart.utils.enums

/**
 * The buttons a cart row shows when it is swiped.
 */
enum class SwipeButtonType {
    DELETE,
    FAVORITE
}
