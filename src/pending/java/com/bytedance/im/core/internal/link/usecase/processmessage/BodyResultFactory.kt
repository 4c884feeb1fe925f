/*
 * Adapts MessageTypeUtils.checkBody to a Function3 value. It forwards message, inbox type and log
 * id with the stored client context and returns the ImError.
 */
package com.bytedance.im.core.internal.link.usecase.processmessage

import a70.ServerMessage
import im.client.ClientContext
import com.bytedance.im.core.client.ImError
import e60.MessageTypeUtils

/**
 * 消息结果工厂
 */
internal class BodyResultFactory(private val clientContext: ClientContext) :
    Function3<ServerMessage, Int, String, ImError> {
    override fun invoke(body: ServerMessage, inboxType: Int, logId: String): ImError {
        return MessageTypeUtils.checkBody(body, clientContext, inboxType, logId)
    }
}
