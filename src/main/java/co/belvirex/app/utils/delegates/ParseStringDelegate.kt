/*
 * Stores a nullable string under a field named after the Kotlin property, so renaming the property
 * changes the field it reads and writes.
 */
package co.belvirex.app.utils.delegates

import com.parse.ParseObject
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A ParseObject field read and written as a string under the property's own name; a missing
 * field reads as null, and a value that is not a string reads as its string form.
 */
class ParseStringDelegate : ReadWriteProperty<ParseObject, String?> {

    override fun getValue(thisRef: ParseObject, property: KProperty<*>): String? =
        thisRef.get(property.name)?.toString()

    override fun setValue(thisRef: ParseObject, property: KProperty<*>, value: String?) {
        // Null removes the field rather than storing a null value.
        if (value == null) thisRef.remove(property.name) else thisRef.put(property.name, value)
    }
}
