/*
 * Turns a flow of HistoryMessage lists into a cold flow of UI message lists. Each collect
 * subscribes to the source again and sends every emission through a MessageListFlowCollector tied
 * to this component.
 */
package com.selralin.seller.business.chatting.pigeon.detail.component.impl.message

import im.cs.data.HistoryMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import message.starling.UIMessageBaseInfo

class MessageListFlow(
    private val source: Flow<List<HistoryMessage>>,
    private val component: ReadOnlyMessageComponent
) : Flow<List<UIMessageBaseInfo>> {
    override suspend fun collect(collector: FlowCollector<List<UIMessageBaseInfo>>) {
        source.collect(MessageListFlowCollector(collector, component))
    }
}
