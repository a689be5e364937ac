/*
 * Declares tagged logging at four levels; only the error level accepts an optional throwable.
 */
package co.belvirex.app.utils

interface LogInterface {
    fun logInfo(tag: String, message: String)
    fun logWarning(tag: String, message: String)
    fun logDebug(tag: String, message: String)
    fun logError(tag: String, message: String, throwable: Throwable? = null)
}
