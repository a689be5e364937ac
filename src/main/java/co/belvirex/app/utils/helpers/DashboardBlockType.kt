package co.belvirex.app.utils.helpers

/**
 * The kinds of home blocks, by the block's "type" text in the settings; [value] is the block's view
 * type in the home list.
 */
enum class DashboardBlockType(val type: String, val value: Int) {
    BANNER("banner", 0),
    COLLECTIONS_CAROUSEL("collections-carousel", 1),
    FEATURED_PRODUCTS_GRID("featured-products-grid", 2),
    MULTI_COLLECTIONS_CIRCLES("multi-collections-circles", 3),
    SINGLE_COLLECTION_CARD("single-collection-card", 4),
    SINGLE_COLLECTION_CAROUSEL("single-collection-carousel", 5),
    RECENTLY_VIEWED("recently-viewed", 6),
    SEARCH_BAR("search-bar", 7),
    SHOPPABLE_INSTAGRAM("shoppable-instagram", 8),
    COUNTDOWN_TIMER("countdown-timer", 9),
    VIDEO("video", 10),
    WEBVIEW("webview", 11);

    companion object {
        /**
         * Null for a missing or unknown type, so such blocks match no kind.
         */
        fun fromString(type: String?): DashboardBlockType? =
            values().firstOrNull { it.type.equals(type, ignoreCase = true) }
    }
}
