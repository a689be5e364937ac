/*
 * Maps a drawer entry's type and destination strings to one of these screens.
 */
package co.belvirex.app.main.utils

/**
 * Where a drawer menu entry leads. A "view" entry names its screen by [asString] in its
 * destination; collection and install entries are known by their type, and any other type is a
 * web page.
 */
enum class MenuDestination(val asString: String) {
    SIDE_MENU("side-menu"),
    COLLECTIONS("collections"),
    CART("cart"),
    ORDERS("orders"),
    MY_ACCOUNT("my-account"),
    WISH_LIST("wish-list"),
    LOCATIONS("locations"),
    NOTIFICATIONS("notifications"),
    KUSTOMER("kustomer"),
    COLLECTION("collection"),
    INSTALL("install"),
    WEBVIEW("webview"),
    UNKNOWN("");

    /**
     * Strings are compared whole and case-sensitively, so "Cart" would not match CART.
     */
    companion object {
        // The entry types, as MenuEntry names them.
        private const val TYPE_COLLECTION = "collection"
        private const val TYPE_VIEW = "view"
        private const val TYPE_INSTALL = "install"

        /**
         * The type decides first: collection and install ignore the destination, and a null or any
         * unmatched type gives WEBVIEW. For example, ("view", "cart") gives CART, while ("page",
         * "cart") gives WEBVIEW.
         */
        fun fromString(type: String?, destination: String?): MenuDestination =
            when (type) {
                TYPE_COLLECTION -> COLLECTION
                TYPE_INSTALL -> INSTALL
                // A view whose destination names no known screen is UNKNOWN, which no menu shows.
                TYPE_VIEW -> values().firstOrNull { it != UNKNOWN && it.asString == destination } ?: UNKNOWN
                else -> WEBVIEW
            }
    }
}
