/*
 * Maps a block's action text to what tapping opens, ignoring case, so "Product" and "PRODUCT" both
 * give PRODUCT.
 */
package co.belvirex.app.models.settings

/**
 * What tapping a home block opens, from the block's "action" text.
 */
enum class ActionEnum(val value: String) {
    COLLECTION("collection"),
    PRODUCT("product"),
    /**
     * The text form is one word: "webpage".
     */
    WEB_PAGE("webpage");

    companion object {
        /**
         * Null for a missing or unknown action, so such blocks open nothing.
         */
        fun fromValue(value: String?): ActionEnum? = values().firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
