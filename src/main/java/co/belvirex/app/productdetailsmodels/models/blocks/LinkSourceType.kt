/*
 * Maps a link block's sourceType text to url or image, ignoring case.
 */
package co.belvirex.app.productdetailsmodels.models.blocks

/**
 * What a link block's source is: a web page or an image.
 */
enum class LinkSourceType(val value: String) {
    URL("url"),
    IMAGE("image");

    companion object {
        /**
         * Null or any other text gives null.
         */
        fun from(value: String?): LinkSourceType? = values().firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
