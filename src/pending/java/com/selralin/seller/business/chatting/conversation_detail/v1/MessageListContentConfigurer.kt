/*
 * Content-builder lambda that places MessageListStateAssem in the container identified by
 * ChatResources.Ids.messageListContent.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import com.bytedance.assem.arch.core.UIContentBuilder as UiContentAssemBuilder
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import com.selralin.seller.business.chatting.conversation_detail.v1.assem.MessageListStateAssem

/**
 * Stateless singleton, so the same configurer instance can be passed to every builder without
 * sharing state.
 */
internal object MessageListContentConfigurer : (UiContentAssemBuilder) -> Unit {
    override fun invoke(uiContentAssem: UiContentAssemBuilder) {
        uiContentAssem.setContainerId(ChatResources.Ids.messageListContent)
        uiContentAssem.setAssemClass(MessageListStateAssem::class)
    }
}
