/*
 * Configures a UIContentBuilder so that RichAreaAssem is built inside the rich area container
 * named by ChatResources.Ids.richAreaContent.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import com.bytedance.assem.arch.core.UIContentBuilder as UiContentAssemBuilder
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.rich.RichAreaAssem

/**
 * Stateless object, reusable across any number of content builders.
 */
internal object RichAreaContentConfigurer : (UiContentAssemBuilder) -> Unit {
    override fun invoke(uiContentAssem: UiContentAssemBuilder) {
        uiContentAssem.setContainerId(ChatResources.Ids.richAreaContent)
        uiContentAssem.setAssemClass(RichAreaAssem::class)
    }
}
