package co.belvirex.app.utils.extensions

import co.belvirex.app.utils.helpers.RawIdHelper

/**
 * A product's raw id ("7001") as the Storefront's product id.
 */
fun String.getAsFullProductId(): String = RawIdHelper.toProductId(this)

/**
 * The text after the first dash, trimmed (e.g. "Scrub Top - Navy" gives "Navy"); the whole text,
 * trimmed, when there is no dash; empty for null.
 */
fun String?.getTextAfterDash(): String = this?.substringAfter("-")?.trim().orEmpty()
