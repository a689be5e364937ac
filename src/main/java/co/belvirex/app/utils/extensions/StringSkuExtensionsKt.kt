package co.belvirex.app.utils.extensions

/**
 * The style part of a SKU, the text before its first dash: "SC123-BLK-M" gives "SC123"; a SKU
 * without a dash is its own style code.
 */
fun String.getStyleCodeFromSku(): String = substringBefore("-")

/**
 * The text before the first dash, trimmed: "Navy - Heather" gives "Navy".
 */
fun String.getTextBeforeDash(): String = substringBefore("-").trim()
