/*
 * Converts a ParseObject's map field into a model once per delegate instance: getValue turns the
 * map into JSON text and back into the class with Gson, then returns the stored result on every
 * later call. The companion invoke takes the class from a reified type, so a property gives only
 * the key.
 */
package co.belvirex.app.utils.delegates

import com.google.gson.Gson
import com.parse.ParseObject
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A model read once, on first access, from a map field of a ParseObject (JSON objects arrive from
 * Parse as maps): the map goes through Gson into the model class. A missing field, or one that
 * does not convert, reads as null.
 */
class ParseObjectFromMapLazyDelegate<T : Any>(
    private val key: String,
    private val type: Class<T>
) : ReadOnlyProperty<ParseObject, T?> {

    /**
     * The flag, not the value, marks the read, so a null result is kept and not recomputed.
     */
    private var read = false
    private var value: T? = null

    override fun getValue(thisRef: ParseObject, property: KProperty<*>): T? {
        if (!read) {
            value = (thisRef.get(key) as? Map<*, *>)?.let {
                try {
                    Gson().run { fromJson(toJson(it), type) }
                } catch (e: Exception) {
                    null
                }
            }
            read = true
        }
        return value
    }

    companion object {
        inline operator fun <reified T : Any> invoke(key: String) =
            ParseObjectFromMapLazyDelegate(key, T::class.java)
    }
}
