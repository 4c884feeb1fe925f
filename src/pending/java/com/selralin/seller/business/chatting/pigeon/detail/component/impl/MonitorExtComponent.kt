/*
 * Tags each outgoing message with monitoring extras before it is sent: the server time at send
 * start and the platform. The interceptor changes the message it receives and hands back that same
 * instance.
 */
package com.selralin.seller.business.chatting.pigeon.detail.component.impl

import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.requireGlobalComponent
import com.bytedance.tts.pigeon.paas.components.api.TimestampComponentApi
import com.bytedance.tts.pigeon.paas.detail_page.component.api.PigeonMessageSenderComponentApi
import com.bytedance.tts.pigeon.paas.detail_page.protocol.IConversationDetailContainer
import message.Message2

class MonitorExtComponent(
    gecPigeon: GECPigeon,
    container: IConversationDetailContainer
) : SellerConversationDetailComponent(gecPigeon, container), PigeonMessageSenderComponentApi.MessageInterceptor {

    // 获取服务器时间
    private val timestampComponentApi: TimestampComponentApi by lazy {
        // Resolved on the first intercepted message, not at construction.
        requireGlobalComponent(gecPigeon, TimestampComponentApi::class)
    }

    private fun addMonitorExt(message: Message2) {
        // A server time of zero or less leaves the message without either extra.
        val serverTime = timestampComponentApi.getCurrentServerTime()
        // 有正常服务器时间 才添加
        if (serverTime > 0) {
            // The time is stored as its decimal string form.
            message.putExt("monitor_send_message_start_time", serverTime.toString())
            message.putExt("monitor_send_message_platform", "android")
        }
    }

    override suspend fun intercept(message: Message2): Message2 {
        addMonitorExt(message)
        // The same object is returned, so the interceptor's only effect is the added extras.
        return message
    }
}
