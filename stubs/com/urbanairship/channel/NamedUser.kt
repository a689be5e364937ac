// Stand-in for Urban Airship's NamedUser: an id and tag groups kept in memory.
package com.urbanairship.channel

class NamedUser internal constructor() {

    var id: String? = null

    private val tagGroups = mutableMapOf<String, MutableSet<String>>()

    fun editTagGroups(): TagGroupsEditor = TagGroupsEditor(tagGroups)
}
