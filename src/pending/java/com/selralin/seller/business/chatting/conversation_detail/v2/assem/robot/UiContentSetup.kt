/*
 * Configures a UI content scope by registering FocusSessionAssemV2 through addAssem2 whenever it
 * is invoked.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.core.UiContentScope

internal object UiContentSetup : (UiContentScope) -> Unit {
    override fun invoke(uiContentAssem: UiContentScope) {
        bindFocusSession(uiContentAssem)
    }

    fun bindFocusSession(uiContentAssem: UiContentScope) {
        uiContentAssem.addAssem2(FocusSessionAssemV2::class)
    }
}
