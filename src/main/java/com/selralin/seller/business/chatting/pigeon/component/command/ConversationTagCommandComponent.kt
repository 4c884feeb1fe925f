/*
 * Relays conversation tag updates from WebSocket method 1050 to registered listeners. Callers add
 * and remove ConversationTagListener instances through the component API. Each 1050 message is
 * parsed into a ConversationInfo, and its id and tag info are passed to every listener currently
 * in the set.
 */
package com.selralin.seller.business.chatting.pigeon.component.command

import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.component.ComponentApi
import com.bytedance.tts.pigeon.paas.AbsPigeonGlobalProtocol
import conversation2.ConversationMessageParser
import conversation2.ConversationTagListener
import im.cs.data.ConversationInfo
import websocket.WsChannelMsg

@ComponentApi(ConversationTagCommandComponentApi::class)
class ConversationTagCommandComponent(override val gecPigeon: GECPigeon) :
    AbsPigeonGlobalProtocol(),
    ConversationTagCommandComponentApi {


    /**
     * Set semantics: adding the same listener twice registers it once, so a single remove fully
     * unregisters it.
     */
    private val listeners = mutableSetOf<ConversationTagListener>()

    override fun addConversationTagUpdateListener(listener: ConversationTagListener) {
        listeners.add(listener)
    }

    override fun removeConversationTagUpdateListener(listener: ConversationTagListener) {
        listeners.remove(listener)
    }

    override fun onWSReceiveMsgEvent(wsChannelMsg: WsChannelMsg) {
        // 1050: conversation tag update
        if (wsChannelMsg.getMethod() == 1050) {
            val conversation: ConversationInfo? = ConversationMessageParser.parseConversation(wsChannelMsg)
            // A message that does not parse into a conversation notifies no listener.
            if (conversation != null) {
                listeners.forEach { listener ->
                    listener.onConversationTagUpdateEvent(
                        conversationId = conversation.conversationId,
                        tagInfo = conversation.tagInfo
                    )
                }
            }
        }
    }
}
