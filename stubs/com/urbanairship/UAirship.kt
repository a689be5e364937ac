// Stand-in for Urban Airship's UAirship: a local named user, channel and push manager, no service.
package com.urbanairship

import android.app.Application

import com.urbanairship.channel.AirshipChannel
import com.urbanairship.channel.NamedUser
import com.urbanairship.push.PushManager

class UAirship private constructor() {

    val namedUser = NamedUser()

    val channel = AirshipChannel()

    val pushManager = PushManager()

    companion object {
        private var instance: UAirship? = null

        /**
         * Like the real SDK, this fails when called before [takeOff].
         */
        @JvmStatic
        fun shared(): UAirship = checkNotNull(instance) { "Take off must be called before shared()" }

        @JvmStatic
        fun isFlying(): Boolean = instance != null

        /**
         * Take-off is synchronous here, so it is never in progress.
         */
        @JvmStatic
        fun isTakingOff(): Boolean = false

        @JvmStatic
        fun takeOff(application: Application) {
            // Unlike the SDK, which reads its config options when it takes off, this stub reads
            // nothing from the application and starts no service.
            if (instance == null) instance = UAirship()
        }
    }
}
