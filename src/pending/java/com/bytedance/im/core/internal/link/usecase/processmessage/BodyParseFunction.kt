/*
 * Adapts BodyParser.parse to a Function3 value that can be passed around. It forwards message,
 * inbox type and log id together with the stored client context.
 */
package com.bytedance.im.core.internal.link.usecase.processmessage

import a70.ServerMessage
import im.client.ClientContext
import e60.BodyParser
import e60.ParsedBody

/**
 * 消息体解析函数
 */
internal class BodyParseFunction(private val clientContext: ClientContext) :
    Function3<ServerMessage, Int, String, Pair<ParsedBody, String>> {
    override fun invoke(body: ServerMessage, inboxType: Int, logId: String): Pair<ParsedBody, String> {
        return BodyParser.parse(body, clientContext, inboxType, logId)
    }
}
