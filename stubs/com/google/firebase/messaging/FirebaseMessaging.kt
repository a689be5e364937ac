// Stand-in for Firebase Cloud Messaging: keeps the subscribed topics in memory, talks to no service.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseMessaging private constructor() {

    val topics: MutableSet<String> = mutableSetOf()

    fun subscribeToTopic(topic: String): Task<Void> {
        topics.add(topic)
        // Done at once; the real task finishes only when the server confirms.
        return Tasks.forResult(null)
    }

    companion object {
        private val shared by lazy { FirebaseMessaging() }

        @JvmStatic
        fun getInstance(): FirebaseMessaging = shared
    }
}
