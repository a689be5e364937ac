package co.belvirex.app.utils.extensions

/** The text, or an empty one when there is none. */
fun CharSequence?.orBlank(): CharSequence = this ?: ""
