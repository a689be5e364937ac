/*
 * Maps a banner's destination text to one of three targets, ignoring case.
 */
package co.belvirex.app.productdetailsmodels.models.blocks

/**
 * Where a tapped image banner leads: nowhere, a web page or a collection.
 */
enum class ImageBannerDestination(val value: String) {
    STATIC("static"),
    WEBPAGE("webpage"),
    COLLECTION("collection");

    companion object {
        /**
         * Null or unmatched text gives null, e.g. "WebPage" gives WEBPAGE.
         */
        fun from(value: String?): ImageBannerDestination? = values().firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
