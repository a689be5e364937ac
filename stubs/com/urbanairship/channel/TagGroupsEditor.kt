// Stand-in for Urban Airship's TagGroupsEditor: batches tag changes and applies them to local tags.
package com.urbanairship.channel

class TagGroupsEditor internal constructor(
    private val tagGroups: MutableMap<String, MutableSet<String>>
) {

    private val changes = mutableListOf<Triple<Boolean, String, String>>()

    fun addTag(tagGroup: String, tag: String): TagGroupsEditor = apply {
        changes.add(Triple(true, tagGroup, tag))
    }

    fun removeTag(tagGroup: String, tag: String): TagGroupsEditor = apply {
        changes.add(Triple(false, tagGroup, tag))
    }

    /**
     * Changes are applied in the order they were added.
     */
    fun apply() {
        changes.forEach { (add, group, tag) ->
            val tags = tagGroups.getOrPut(group) { mutableSetOf() }
            if (add) tags.add(tag) else tags.remove(tag)
        }
        changes.clear()
    }
}
