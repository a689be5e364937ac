package co.belvirex.app.utils.extensions

/**
 * Whether the list holds any of [values]; false for a null list or no values.
 */
fun List<String>?.containsAny(values: List<String>?): Boolean =
    this != null && values != null && values.any { contains(it) }
