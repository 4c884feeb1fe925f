/*
 * Stores each emitted message list as the wrapper's messageListFlow value, replacing the previous
 * list rather than appending.
 */
package com.selralin.seller.business.chatting.pigeon.detail.component.impl.message

import kotlinx.coroutines.flow.FlowCollector
import message.starling.UIMessageBaseInfo

class MessageListSink(
    private val wrapper: MessageComponentWrapper
) : FlowCollector<List<UIMessageBaseInfo>> {

    override suspend fun emit(value: List<UIMessageBaseInfo>) {
        wrapper.messageListFlow.value = value
    }
}
