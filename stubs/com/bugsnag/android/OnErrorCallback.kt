// Stand-in for Bugsnag's OnErrorCallback: returning false drops the event.
package com.bugsnag.android

fun interface OnErrorCallback {
    fun onError(event: Event): Boolean
}
