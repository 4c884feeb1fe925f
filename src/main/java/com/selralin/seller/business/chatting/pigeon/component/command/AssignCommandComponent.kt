/*
 * Turns a 0x51F WebSocket message into a local IM push that opens the current conversation's
 * route. The payload is parsed into Body and a background-receipt event may be reported. A URI is
 * then built from the route plus the conversation and message ids, and the push service posts the
 * notification; a successful push triggers a second event.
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

class AssignCommandComponent(
    override val gecPigeon: GECPigeon
) : AbsPigeonGlobalProtocol() {


    override fun onWSReceiveMsgEvent(msg: WsChannelMsg) {
        if (msg.getMethod() != 0x51F) return
        CompatHelper.logPlain(
            "AssignMsgHandler",
            "rrecive ${msg.getMethod()}"
        )

        // The payload is decoded as UTF-8 and parsed by Gson; a parse exception or a null result
        // returns before any push is sent.
        val bodyOrNull = runCatching {
            PigeonHolder.pigeonDepend.getGson().gson.fromJson<Body>(
                String(msg.getPayload()),
                Body::class.java
            )
        }.getOrNull() ?: return


        CompatHelper.logPlain(
            "AssignMsgHandler",
            bodyOrNull.toString()
        )

        // The receipt event needs both a passing push-settings check and a backgrounded app; the
        // push below is sent either way.
        if (ServiceRegistry.first(
                IIMPushService::class.java,
                "com/bytedance/i18n/magellan/infra/imsdk_wrapper/service/IIMPushService"
            ).checkIMPushSettings()
        ) {
            if (ActivityTracker.isAppForeground().not()) {
                PigeonHolder.pigeonDepend.getCommonConfig().reportEvent(
                    eventName = "rd_im_received_foregound_msg",
                ) {
                    put("page_name", PigeonHolder.pigeonDepend.currentConversation()?.pageName)
                    put("type", "assign_new_convs")
                }
            }
        }


        // Channel and path are joined by a colon, so channel "x" and path "y/z" give "x:y/z";
        // without a current conversation both parts interpolate as "null".
        val path = "${PigeonHolder.pigeonDepend.currentConversation()?.route?.channel}:${ PigeonHolder.pigeonDepend.currentConversation()?.route?.path }"
        val immediateIntentUri = Uri.parse(path).appendQuery(
            "conversation_id",
            bodyOrNull.imcloudConversationId
        ).appendQuery(
            "message_id",
            bodyOrNull.messageId
        )

        // The sender name becomes the title; the Boolean result only gates the event below.
        val result =
            ServiceRegistry.first(
                IIMPushService::class.java,
                "com/bytedance/i18n/magellan/infra/imsdk_wrapper/service/IIMPushService"
            ).sendIMPush(
                title = bodyOrNull.userName,
                content = bodyOrNull.content,
                uri = immediateIntentUri
            )

        if (result) {
            PigeonHolder.pigeonDepend.getCommonConfig().reportEvent(
                eventName = "rd_im_sys_msg_scene",
            ) {
                put("conversationId", bodyOrNull.imcloudConversationId)
                put("msgId", bodyOrNull.messageId)
            }
        }
    }

    /**
     * SerializedName maps the JSON keys, such as uname, onto these properties.
     */
    data class Body(
        @SerializedName("uname")
        val userName: String,
        @SerializedName("content")
        val content: String,
        @SerializedName("message_id")
        val messageId: String,
        @SerializedName("imcloud_conversation_id")
        val imcloudConversationId: String
    )
}
