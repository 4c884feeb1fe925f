/*
 * Turns a 0x51E WebSocket message into a title-less local IM push that opens the current
 * conversation's route. It follows the same sequence as AssignCommandComponent, but its Body
 * carries only content and a conversation id. It also tags the background event as unread_timeout,
 * adds no message_id to the URI and ignores the push result.
 */
package com.selralin.seller.business.chatting.pigeon.component.command

import android.net.Uri
import app.compat.CompatHelper
import app.activity.ActivityTracker
import app.registry.ServiceRegistry
import app.push.im.ImPushGateway as IIMPushService
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.paas.AbsPigeonGlobalProtocol
import pigeon.switchflow.PigeonHolder
import com.google.gson.annotations.SerializedName
import app.util7.appendQuery
import websocket.WsChannelMsg

class TimeoutCommandComponent(
    override val gecPigeon: GECPigeon
) : AbsPigeonGlobalProtocol() {

    override fun onWSReceiveMsgEvent(msg: WsChannelMsg) {
        if (msg.getMethod() != 0x51E) return
        CompatHelper.logPlain(
            "TimeoutMsgHandler",
            "rrecive ${msg.getMethod()}"
        )

        // The payload is decoded as UTF-8 and parsed by Gson; any failure or null result returns
        // before logging or pushing.
        val bodyOrNull = runCatching {
            PigeonHolder.pigeonDepend.getGson().gson.fromJson<Body>(
                String(msg.getPayload()),
                Body::class.java
            )
        }.getOrNull() ?: return


        CompatHelper.logPlain(
            "TimeoutMsgHandler",
            bodyOrNull.toString()
        )

        if (ServiceRegistry.first(
                IIMPushService::class.java,
                "com/bytedance/i18n/magellan/infra/imsdk_wrapper/service/IIMPushService"
            ).checkIMPushSettings()
        ) {
            // Reported only when the push settings pass and the app is in the background.
            if (ActivityTracker.isAppForeground().not()) {
                PigeonHolder.pigeonDepend.getCommonConfig().reportEvent(
                    eventName = "rd_im_received_foregound_msg",
                ) {
                    put("page_name", PigeonHolder.pigeonDepend.currentConversation()?.pageName)
                    put("type", "unread_timeout")
                }
            }
        }

        // Channel and path are joined by a colon, as in "x:y/z"; without a current conversation
        // the string is "null:null" before the conversation_id query is appended.
        val path = "${PigeonHolder.pigeonDepend.currentConversation()?.route?.channel}:${ PigeonHolder.pigeonDepend.currentConversation()?.route?.path }"
        val immediateIntentUri = Uri.parse(path).appendQuery(
            "conversation_id",
            bodyOrNull.imcloudConversationId
        )

        // The title is null here and the Boolean result is discarded, so no delivery event
        // follows.
        ServiceRegistry.first(
            IIMPushService::class.java,
            "com/bytedance/i18n/magellan/infra/imsdk_wrapper/service/IIMPushService"
        ).sendIMPush(
            title = null,
            content = bodyOrNull.content,
            uri = immediateIntentUri
        )
    }

    data class Body(
        @SerializedName("content")
        val content: String,
        @SerializedName("imcloud_conversation_id")
        val imcloudConversationId: String
    )
}
