/*
 * Invoked with a UI content builder, binds the message list container id from the chat resources
 * to the message list state assem class; the object holds no state and acts as a lambda.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import com.bytedance.assem.arch.core.UIContentBuilder as UiContentAssemBuilder
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import com.selralin.seller.business.chatting.conversation_detail.v2.assem.MessageListStateAssemV2

internal object UiContentMessageListInitializer : (UiContentAssemBuilder) -> Unit {
    override operator fun invoke(uiContentAssem: UiContentAssemBuilder) {
        uiContentAssem.setContainerId(ChatResources.Ids.messageListContent)
        uiContentAssem.setAssemClass(MessageListStateAssemV2::class)
    }
}
