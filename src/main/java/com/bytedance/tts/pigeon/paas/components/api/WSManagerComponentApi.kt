/*
 * Component API over a WebSocket link: send a WsMessageInfo, handle a disconnect, and check
 * whether it is connected.
 */
package com.bytedance.tts.pigeon.paas.components.api

import com.bytedance.tts.pigeon.container.component.IPigeonComponentApi
import websocket.WsMessageInfo

interface WSManagerComponentApi : IPigeonComponentApi {
    fun sendMessage(message: WsMessageInfo)

    fun handleDisConnectWs()

    fun isWsConnected(): Boolean
}
