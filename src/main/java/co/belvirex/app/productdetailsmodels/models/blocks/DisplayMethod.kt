/*
 * Maps a block's displayMethod text to modal or accordion opening.
 */
package co.belvirex.app.productdetailsmodels.models.blocks

/**
 * How a description or link block opens: on a screen of its own, or in place.
 */
enum class DisplayMethod(val value: String) {
    MODAL("modal"),
    ACCORDION("accordion");

    companion object {
        /**
         * Matching ignores case, and null or unmatched text gives null, e.g. "Modal" gives MODAL
         * and "popup" gives null.
         */
        fun from(value: String?): DisplayMethod? = values().firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
