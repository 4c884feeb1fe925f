/*
 * Renders each emitted message list on the view model after ordering it with
 * MessageIndexComparator; sortedWith returns a new list, so the emitted list is left unsorted.
 */
package com.selralin.seller.business.chatting.conversation_detail

import com.selralin.seller.business.chatting.pigeon.detail.component.impl.message.MessageIndexComparator
import kotlinx.coroutines.flow.FlowCollector
import message.starling.UIMessageBaseInfo as Message2

class MessageListCollector(
    private val model: ConversationDetailViewModel

) : FlowCollector<List<Message2>> {

    override suspend fun emit(param: List<Message2>) {
        // An empty emission is skipped, so no render happens and the last rendered list is left as
        // is.
        param.takeIf { it.isNotEmpty() }?.also {
            model.renderConversationList(it.sortedWith(MessageIndexComparator()))
        }

    }
}
