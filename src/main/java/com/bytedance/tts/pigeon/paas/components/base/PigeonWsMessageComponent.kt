/*
 * Forwards each incoming WebSocket channel message's payload to the IM client under its service
 * name, except messages with method 1020, 1031 or 1032, which this handler drops.
 */
package com.bytedance.tts.pigeon.paas.components.base

import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.paas.AbsPigeonGlobalProtocol
import websocket.WsChannelMsg

internal class PigeonWsMessageComponent(override val gecPigeon: GECPigeon) : AbsPigeonGlobalProtocol() {

     override fun onWSReceiveMsgEvent(msg: WsChannelMsg) {
          when(msg.getMethod()) {
               // These three method codes are swallowed here, so the IM client never receives
               // their payloads through this path.
               1020, 1031, 1032 -> {
                    // do nothing
               }
               else -> {
                    gecPigeon.pigeonIMClient.sendPayload(msg.getServiceName(), msg.getPayload())
               }
          }
     }
}
