/*
 * Tests an enum value against several others, passed as varargs or as an array.
 */
package co.belvirex.app.utils.extensions

/**
 * Whether this value is one of values; false for null.
 */
fun <T : Enum<T>> T?.equalsToAny(vararg values: T): Boolean = this != null && this in values

/**
 * A vararg also compiles to an array, so without this JVM name the two overloads would clash.
 */
@JvmName("equalsToAnyOfArray")
fun <T : Enum<T>> T?.equalsToAny(values: Array<T>): Boolean = this != null && this in values
