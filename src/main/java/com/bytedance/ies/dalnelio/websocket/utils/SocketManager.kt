/*
 * Provides one lazily created SocketManager, because the private constructor blocks other
 * instantiation.
 */
package com.bytedance.ies.dalnelio.websocket.utils

class SocketManager
    private constructor() {

    companion object {
        private val cache = HashMap<String, HashMap<String, Any>>()

        val instance: SocketManager by lazy { SocketManager() }
    }
}
