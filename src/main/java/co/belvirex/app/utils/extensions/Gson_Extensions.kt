/*
 * Reads JSON into a reified type through a TypeToken, so generic targets such as lists keep their
 * element type; any failure gives null.
 */
package co.belvirex.app.utils.extensions

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The JSON read as [T], or null when it isn't JSON of that shape.
 */
inline fun <reified T> Gson.fromJsonOrNull(json: String): T? = try {
    fromJson<T>(json, object : TypeToken<T>() {}.type)
} catch (e: Exception) {
    null
}
