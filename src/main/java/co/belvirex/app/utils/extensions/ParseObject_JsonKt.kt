/*
 * Reads a Parse field as JSON text, following a pointer to the object's config field first.
 */
package co.belvirex.app.utils.extensions

import com.google.gson.Gson
import com.parse.ParseObject
import org.json.JSONArray
import org.json.JSONObject

/**
 * The JSON text of a field: for a pointer to another object (as the Apps' "settings" and "drop"),
 * that object's "config" field, where its JSON configuration is kept; for a map or list, the value
 * itself. Null when the field, or the pointed object's config, is missing.
 */
fun ParseObject.getJson(key: String): String? {
    val value = get(key).let { if (it is ParseObject) it.get("config") else it }
    // JSON objects and arrays print as JSON, and strings pass through unchanged. Any other value,
    // such as a Map of "a" to 1, goes through Gson and gives {"a":1}.
    return when (value) {
        null -> null
        is JSONObject, is JSONArray -> value.toString()
        is String -> value
        else -> Gson().toJson(value)
    }
}
