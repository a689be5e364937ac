// Stand-in for Urban Airship's PushManager: the notification switch, kept in memory.
package com.urbanairship.push

class PushManager internal constructor() {

    var userNotificationsEnabled: Boolean = false
}
