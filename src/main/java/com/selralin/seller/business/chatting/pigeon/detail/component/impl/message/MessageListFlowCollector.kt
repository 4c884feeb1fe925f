/*
 * Maps each incoming HistoryMessage list to UIMessageBaseInfo items, tagged with the
 * conversation's short id, and passes the result downstream.
 */
package com.selralin.seller.business.chatting.pigeon.detail.component.impl.message

import im.cs.data.HistoryMessage
import kotlinx.coroutines.flow.FlowCollector
import message.starling.UIMessageBaseInfo

class MessageListFlowCollector(
    private val collector: FlowCollector<List<UIMessageBaseInfo>>,
    private val component: ReadOnlyMessageComponent
) : FlowCollector<List<HistoryMessage>> {

    override suspend fun emit(value: List<HistoryMessage>) {
        // The sort places the highest orderIndex first, whatever order the source used. For
        // example, [2, 7] is emitted as [7, 2], and an empty list is emitted empty.
        collector.emit(
            value.map { UIMessageBaseInfo.FACTORY.fromHistoryMessage(it, component.enterParams.conversation.getConversationShortId()) }
                .sortedWith(MessageIndexComparator())
        )
    }
}
