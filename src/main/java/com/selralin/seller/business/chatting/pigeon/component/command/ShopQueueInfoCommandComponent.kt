/*
 * Forwards shop queue counts from WebSocket methods 1031 and 1032 to the conversation list
 * container. Each message is parsed into a JSON object, and exactly one of the two counts is
 * passed, with the other slot set to -1.
 */
package com.selralin.seller.business.chatting.pigeon.component.command

import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.findContainerFrom
import com.bytedance.tts.pigeon.paas.AbsPigeonGlobalProtocol
import com.selralin.seller.business.chatting.pigeon.list.container.ConversationListContainer
import conversation2.ConversationMessageParser
import websocket.WsChannelMsg

class ShopQueueInfoCommandComponent(override val gecPigeon: GECPigeon) : AbsPigeonGlobalProtocol() {

    override fun onWSReceiveMsgEvent(wsChannelMsg: WsChannelMsg) {
        if (wsChannelMsg.getMethod() != 1031 &&
            wsChannelMsg.getMethod() != 1032
        ) {
            return
        }
        // An unparsable payload ends handling with no container call.
        val jsonObject = ConversationMessageParser.parseJsonObject(wsChannelMsg) ?: return
        when (wsChannelMsg.getMethod()) {
            // 1031 carries the conversation count
            1031 -> {
                // The arguments are (waiting users, conversations); a missing conversationCount
                // key also yields -1, so {"conversationCount":3} calls onShopQueueInfoEvent(-1,
                // 3).
                findContainerFrom(ConversationListContainer::class.java)?.onShopQueueInfoEvent(
                    -1,
                    jsonObject.optInt("conversationCount", -1)
                )
            }

            // 1032 carries the waiting user count
            1032 -> {
                findContainerFrom(ConversationListContainer::class.java)
                    ?.onShopQueueInfoEvent(
                        jsonObject.optInt("waitUserCount", -1),
                        -1
                    )
            }
        }
    }
}
