/*
 * Wraps one descending-order fetch of history messages from the component at a fixed index in a
 * suspend callable object.
 */
package com.selralin.seller.business.chatting.pigeon.detail.component.impl.message

import im.cs.data.HistoryMessage
import app.chat.model2.MessageSortOrder

class DescFetchCoroutine(
    private val component: ReadOnlyMessageComponent,
    private val index: Long
) {
    suspend operator fun invoke(): List<HistoryMessage> {
        return component.fetchMessageList(MessageSortOrder.MESSAGE_DESC, index)
    }
}
