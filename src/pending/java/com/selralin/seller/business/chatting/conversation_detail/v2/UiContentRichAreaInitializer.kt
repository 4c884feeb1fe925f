/*
 * Invoked with a UI content builder, binds the rich area container id from the chat resources to
 * the rich area assem class; the object is stateless and used as a lambda.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import com.bytedance.assem.arch.core.UIContentBuilder as UiContentAssemBuilder
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.rich.RichAreaAssemV2

internal object UiContentRichAreaInitializer : (UiContentAssemBuilder) -> Unit {
    override operator fun invoke(uiContentAssem: UiContentAssemBuilder) {
        uiContentAssem.setContainerId(ChatResources.Ids.richAreaContent)
        uiContentAssem.setAssemClass(RichAreaAssemV2::class)
    }
}
