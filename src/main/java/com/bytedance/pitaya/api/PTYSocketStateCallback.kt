/*
 * Callback for socket state updates passed as strings, with companion constants naming the state
 * values a receiver can compare against.
 */
package com.bytedance.pitaya.api

interface PTYSocketStateCallback {
    fun onSocketStateUpdate(state: String)
    companion object {
        const val CONNECTING = "connecting"
        const val CONNECTED = "connected"
        const val CLOSED = "closed"
        const val ERROR = "error"
        const val NONE = "none"
        const val UNKNOWN = "unknown"
    }
}
