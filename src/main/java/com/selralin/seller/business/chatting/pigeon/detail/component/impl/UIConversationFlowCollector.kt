/*
 * Converts each Conversation into a UIConversation and forwards it downstream.
 */
package com.selralin.seller.business.chatting.pigeon.detail.component.impl

import chat2.UIConversation
import chat2.UIConversation.Companion.fromConversation
import app.conversation5.Conversation
import kotlinx.coroutines.flow.FlowCollector

class UIConversationFlowCollector(private val collector: FlowCollector<UIConversation>) :
    FlowCollector<Conversation?> {
    override suspend fun emit(value: Conversation?) {
        // Null values are dropped instead of emitted, so downstream collectors never see a null.
        value?.let {
            collector.emit(it.fromConversation())
        }
    }
}
