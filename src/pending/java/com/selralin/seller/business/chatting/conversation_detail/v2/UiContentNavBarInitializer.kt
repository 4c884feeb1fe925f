/*
 * Invoked with a UI content builder, binds the nav bar container id from the chat resources to the
 * nav bar assem class; the object is stateless and acts as a lambda.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import com.bytedance.assem.arch.core.UIContentBuilder as UiContentAssemBuilder
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot.NavBarAssemV2

internal object UiContentNavBarInitializer : (UiContentAssemBuilder) -> Unit {
    override operator fun invoke(uiContentAssem: UiContentAssemBuilder) {
        uiContentAssem.setContainerId(ChatResources.Ids.navBarContent)
        uiContentAssem.setAssemClass(NavBarAssemV2::class)
    }
}
