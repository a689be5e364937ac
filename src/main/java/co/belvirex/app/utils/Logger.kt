/*
 * Sends the app's log calls to android.util.Log at the matching level; the error level passes the
 * throwable on, which Log.e accepts as null.
 */
package co.belvirex.app.utils

import android.util.Log

/**
 * Writes the app's log lines to Android's log.
 */
object Logger : LogInterface {
    override fun logInfo(tag: String, message: String) {
        Log.i(tag, message)
    }

    override fun logWarning(tag: String, message: String) {
        Log.w(tag, message)
    }

    override fun logDebug(tag: String, message: String) {
        Log.d(tag, message)
    }

    override fun logError(tag: String, message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }
}
