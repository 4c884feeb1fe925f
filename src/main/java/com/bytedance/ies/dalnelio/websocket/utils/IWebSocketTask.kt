/*
 * Names the standard HTTP header that carries WebSocket subprotocol negotiation.
 */
package com.bytedance.ies.dalnelio.websocket.utils

interface IWebSocketTask {
    companion object {
        const val HEADER_SEC_WEB_SOCKET_PROTOCOL = "Sec-WebSocket-Protocol"
    }
}
