/*
 * Turns a flow of nullable conversations into a flow of UIConversation by collecting the source
 * through UIConversationFlowCollector on each collect.
 */
package com.selralin.seller.business.chatting.pigeon.detail.component.impl

import chat2.UIConversation
import app.conversation5.Conversation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UIConversationFlow(private val flow: Flow<Conversation?> )  : Flow<UIConversation> {
    override suspend fun collect(collector: FlowCollector<UIConversation>) {
        flow.collect(UIConversationFlowCollector(collector))
    }
}
