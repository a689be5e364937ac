package co.belvirex.app.utils.extensions

/**
 * Removes and returns the first element, or returns null when the list is empty.
 */
fun <T> MutableList<T>.removeFirstOrNull(): T? = if (isEmpty()) null else removeAt(0)

/** Puts [element] at the front of the list. */
fun <T> MutableList<T>.addAsFirst(element: T) = add(0, element)

/** Removes and returns the last element; the list must not be empty. */
fun <T> MutableList<T>.removeLast(): T = removeAt(lastIndex)
