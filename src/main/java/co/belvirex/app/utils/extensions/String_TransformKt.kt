package co.belvirex.app.utils.extensions

/**
 * [transform] applied to this string, or the string itself when it is blank.
 */
inline fun String.transformIfNotBlank(transform: (String) -> String): String =
    if (isNotBlank()) transform(this) else this
