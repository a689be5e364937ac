// Stand-in for Google Analytics' Tracker: accepts hits, sends nothing.
package com.google.android.gms.analytics

class Tracker internal constructor(private val trackingId: String) {

    fun send(params: Map<String, String>) = Unit
}
