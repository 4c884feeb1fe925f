/*
 * Reacts to websocket messages with method code 3001 or 3002 and compares the payload's
 * update_time with the locally known quick-reply version. When the pushed time is not older, it
 * asks the quick-reply service to sync. The work runs in the container scope on the tracker's
 * serial dispatcher, and the service is looked up from ServiceRegistry inside the coroutine for
 * each such message.
 */
package com.selralin.seller.business.chatting.pigeon.detail.component.command

import app.compat.CompatHelper
import app.registry.ServiceRegistry
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.paas.detail_page.protocol.IConversationDetailContainer
import com.selralin.seller.business.chatting.pigeon.detail.component.impl.SellerConversationDetailComponent
import conversation2.ConversationMessageParser
import kotlinx.coroutines.launch
import pigeon.service.QuickReplyService as IQuickReplyService
import websocket.WsChannelMsg

class QuickReplyCommandComponent(gecPigeon: GECPigeon, container: IConversationDetailContainer) :
    SellerConversationDetailComponent(gecPigeon, container) {

    companion object {
        const val TAG = "QuickReplyCommandComponent"
    }

    override fun onWSReceiveMsgEvent(wsChannelMsg: WsChannelMsg) {
        if (wsChannelMsg.getMethod() != 3001 &&
            wsChannelMsg.getMethod() != 3002) {
            return
        }

        // An unparseable payload stops handling before any coroutine is launched.
        val jsonObject = ConversationMessageParser.parseJsonObject(wsChannelMsg) ?: return

        container.scope.launch(gecPigeon.pigeonDepend.getTrackerConfig().serialDispatcher()) {
            val service = ServiceRegistry.first(
                IQuickReplyService::class.java,
                "com/selralin/seller/business/pigeon/service/IQuickReplyService"
            )
            // A missing update_time reads as 0.
            val fetchUpdateTime = jsonObject.optLong("update_time", 0L)
            // A null local version also becomes 0, so with no version known any non-negative
            // pushed time triggers a sync, e.g. 0 >= 0.
            val matchUpdateTime = service.getQuickReplyVersion()?.toLong() ?: 0L
            CompatHelper.logPlain(TAG, "fetchQuickReplyData newUpdateTime = $fetchUpdateTime, currentUpdateTime = $matchUpdateTime")
            // Equal times still sync, e.g. pushed 100 against local 100; only a strictly older
            // push, such as 90 against 100, is skipped.
            if (fetchUpdateTime >= matchUpdateTime) {
                // The version is read again here and passed in its original form, not the
                // converted matchUpdateTime.
                service.syncQuickReplies(service.getQuickReplyVersion())
            }
        }
    }
}
