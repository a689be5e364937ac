/*
 * Reads typed values out of a String-keyed map.
 */
package co.belvirex.app.utils.extensions

import com.google.gson.Gson

import java.util.HashMap

inline fun <reified T> HashMap<String, Any?>.parseValue(name: String): T? {
    // The entry must hold a JSON string that Gson decodes; a missing or non-string entry yields
    // null.
    return (this[name] as? String)?.let { jsonString ->
        Gson().fromJson(jsonString, T::class.java)
    }
}

inline fun <reified T> HashMap<String, Any?>.parse(name: String): T? {
    return this[name] as? T
}
