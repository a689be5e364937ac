// Stand-in for Sailthru Mobile's MessageStream: an empty stream, since no service sends messages.
package com.sailthru.mobile.sdk

import com.sailthru.mobile.sdk.model.Message

class MessageStream {

    fun getMessages(onSuccess: (List<Message>) -> Unit, onFailure: (Throwable?) -> Unit) {
        onSuccess(emptyList())
    }
}
