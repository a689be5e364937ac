package co.belvirex.app.utils.extensions

/**
 * This string, or null when it is null, empty or only whitespace.
 */
fun String?.getIfNotBlank(): String? = if (isNullOrBlank()) null else this

/**
 * This string, or [default] when it is null, empty or only whitespace.
 */
inline fun String?.getIfNotBlank(default: () -> String): String =
    if (isNullOrBlank()) default() else this
