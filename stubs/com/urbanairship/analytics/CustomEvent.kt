// Stand-in for Urban Airship's CustomEvent: built like the real one, tracking sends nothing.
package com.urbanairship.analytics

class CustomEvent private constructor(
    private val eventName: String,
    private val properties: Map<String, String>
) {

    /**
     * Urban Airship's track() adds the event to the shared Analytics for upload; this stub drops
     * it.
     */
    fun track() = Unit

    class Builder internal constructor(private val eventName: String) {

        private val properties = mutableMapOf<String, String>()

        fun addProperty(name: String, value: String): Builder = apply {
            properties[name] = value
        }

        fun build(): CustomEvent = CustomEvent(eventName, properties.toMap())
    }

    companion object {
        @JvmStatic
        fun newBuilder(eventName: String): Builder = Builder(eventName)
    }
}
