/*
 * Runs an action only on text with content; because the function is inline, the action may return
 * from the calling function.
 */
package co.belvirex.app.utils.extensions

/**
 * Runs [action] with this text as a String, unless it is null, empty or only whitespace.
 */
inline fun CharSequence?.doIfNotNullOrBlank(action: (String) -> Unit) {
    if (!isNullOrBlank()) action(toString())
}
