package com.bytedance.im.core.internal.utils

import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * The IM core's handler: a message sent to it on its looper is handed to its callback there (the
 * notify handler takes the responses the dispatcher sends it on the main looper).
 */
class MessageHandler(looper: Looper, private val callback: HandleCallback) : Handler(looper) {

    interface HandleCallback {
        fun handleMsg(msg: Message)
    }

    override fun handleMessage(msg: Message) {
        callback.handleMsg(msg)
    }
}
