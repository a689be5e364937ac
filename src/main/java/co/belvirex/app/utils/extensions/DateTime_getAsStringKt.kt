package co.belvirex.app.utils.extensions

import org.joda.time.DateTime

/**
 * The instant in simpleDateFormat ("yyyy-MM-dd'T'HH:mm:ss'Z'"), read back by the same format.
 */
fun DateTime.getAsString(): String = simpleDateFormat.format(toDate())
