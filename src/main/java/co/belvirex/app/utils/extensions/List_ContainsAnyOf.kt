package co.belvirex.app.utils.extensions

/**
 * Whether the list holds any of values; false for no values.
 */
fun List<String>.containsAny(vararg values: String): Boolean = values.any { it in this }
