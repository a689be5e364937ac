/*
 * Event names sent to Airship. VISITED is incomplete on its own and gets the visited item's name
 * appended after "visited_".
 */
package co.belvirex.app.analytics.constants

/**
 * The names of the custom events sent to Airship. [title] is the name as sent; VISITED is a prefix,
 * followed by the name of what was visited.
 */
enum class AirshipEvents(val title: String) {
    ADDED_TO_CART("added_to_cart"),
    ADDED_TO_WISHLIST("added_to_wishlist"),
    ADDED_FIRST_LOCATION("added_first_location"),
    COMPLETED_CHECKOUT("completed_checkout"),
    ADDED_ADDRESS("added_address"),
    VISITED("visited_")
}
