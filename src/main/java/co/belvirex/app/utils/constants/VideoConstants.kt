/*
 * A single-entry list, so adding a type means adding one more string.
 */
package co.belvirex.app.utils.constants

/**
 * What the product video player can play.
 */
object VideoConstants {
    val supportedMimeTypes = listOf("video/mp4")
}
