// Stand-in for Urban Airship's AirshipChannel: tag groups kept in memory.
package com.urbanairship.channel

class AirshipChannel internal constructor() {

    private val tagGroups = mutableMapOf<String, MutableSet<String>>()

    fun editTagGroups(): TagGroupsEditor = TagGroupsEditor(tagGroups)
}
