/*
 * Strips a leading women's or men's prefix, matched case-insensitively, and keeps the space that
 * follows it.
 */
package co.belvirex.app.utils.extensions

fun String.removeGenderPrefix(): String {
    return if (startsWith("women's", ignoreCase = true)) {
        substring(startIndex = 7)
    } else if (startsWith("men's", ignoreCase = true)) {
        substring(startIndex = 5)
    } else {
        this
    }
}
