// Stand-in for Bugsnag's Event: the metadata sections added to an error report.
package com.bugsnag.android

class Event {

    private val metadata = mutableMapOf<String, MutableMap<String, Any?>>()

    fun addMetadata(section: String, key: String, value: Any?) {
        metadata.getOrPut(section) { mutableMapOf() }[key] = value
    }
}
