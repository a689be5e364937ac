package co.belvirex.app.utils.extensions

/**
 * The parts that are neither null nor blank, joined with the separator.
 */
fun String.Companion.joinIfNotNullOrBlank(parts: Array<String?>, separator: String): String =
    parts.filterNot { it.isNullOrBlank() }.joinToString(separator)
