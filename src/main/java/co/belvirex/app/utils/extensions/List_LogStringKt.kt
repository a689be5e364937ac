package co.belvirex.app.utils.extensions

/**
 * Joins the values for an analytics log as a bracketed list, e.g. [1, 2, 3].
 */
fun List<Any?>.joinToLogString(): String = joinToString(separator = ", ", prefix = "[", postfix = "]")

/**
 * Joins the strings for an analytics log as a bracketed list of quoted strings, e.g.
 * ["Red shirt", "Blue cap"], so that commas inside a value stay readable. A null value is written
 * as null, unquoted.
 */
fun List<String?>.joinStringToLogString(): String =
    joinToString(separator = ", ", prefix = "[", postfix = "]") { value ->
        value?.let { "\"${it.replace("\"", "\\\"")}\"" } ?: "null"
    }
