/*
 * Adds FocusSessionAssem to a UI content scope. As a (UIContentAssemScope) -> Unit, it can be
 * passed directly as a scope-building block.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.core.UIContentAssemScope

internal object FocusSessionBinder : Function1<UIContentAssemScope, Unit> {

    fun bindFocusSession(uiContentAssem: UIContentAssemScope) {
        uiContentAssem.addAssem(FocusSessionAssem::class)
    }

    override fun invoke(uiContentAssem: UIContentAssemScope) {
        bindFocusSession(uiContentAssem)
    }
}
