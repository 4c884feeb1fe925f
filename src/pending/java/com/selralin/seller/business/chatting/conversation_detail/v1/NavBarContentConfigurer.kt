/*
 * Fills a UIContentBuilder with the nav bar container id and NavBarAssem, the Assem class to be
 * created in that container.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import com.bytedance.assem.arch.core.UIContentBuilder as UiContentAssemBuilder
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot.NavBarAssem

/**
 * Holds no fields, so one instance serves any number of builders.
 */
internal object NavBarContentConfigurer : (UiContentAssemBuilder) -> Unit {
      override fun invoke(uiContentAssem: UiContentAssemBuilder) {
        uiContentAssem.setContainerId(ChatResources.Ids.navBarContent)
        uiContentAssem.setAssemClass(NavBarAssem::class)
      }
}
