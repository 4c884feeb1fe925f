/*
 * Watches websocket messages on the conversation detail page and acts only on method code 1040.
 * For those, it reads firstReplyConversationId from the parsed JSON payload and posts a
 * NoNeedResponseEvent carrying that id on the application-scoped event bus. Posting runs in the
 * container's coroutine scope on the tracker config's background dispatcher.
 */
package com.selralin.seller.business.chatting.pigeon.detail.component.command

import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.paas.detail_page.protocol.IConversationDetailContainer
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.business.chatting.pigeon.detail.component.impl.SellerConversationDetailComponent
import conversation2.ConversationMessageParser
import event.NoNeedResponseEvent
import kotlinx.coroutines.launch
import websocket.WsChannelMsg

class NoNeedResponseCommandComponent(gecPigeon: GECPigeon, container: IConversationDetailContainer) :
    SellerConversationDetailComponent(gecPigeon, container) {

    override fun onWSReceiveMsgEvent(wsChannelMsg: WsChannelMsg) {
        if (wsChannelMsg.getMethod() != 1040) {
            return
        }

        // A payload that does not parse to an object ends handling without posting anything.
        val jsonObj = ConversationMessageParser.parseJsonObject(wsChannelMsg) ?: return
        val firstReplyConversationId = jsonObj.optString("firstReplyConversationId")
        // A missing or empty id posts nothing, so listeners only receive events that carry a
        // conversation id.
        if (firstReplyConversationId.isNotEmpty()) {
            // Launching in the container scope ties the posting job to that scope's lifetime.
            container.scope.launch(gecPigeon.pigeonDepend.getTrackerConfig().backgroundDispatcher()) {
                val event = NoNeedResponseEvent(firstReplyConversationId)
                val bus = ApplicationScopeViewModelProvider.get(EventBusCore::class.java)
                bus.postEvent(NoNeedResponseEvent::class.java.name, event, 0L)
            }
        }
    }
}
