/*
 * Returns the message list it is given, as the same instance, with nothing filtered or reordered.
 */
package com.selralin.seller.business.chatting.pigeon.detail.component.impl.message

import im.cs.data.HistoryMessage

class MessageListFlowTransform {
    fun invokeMessages(messages: List<HistoryMessage>, index: Long): List<HistoryMessage> {
        return messages
    }
}
