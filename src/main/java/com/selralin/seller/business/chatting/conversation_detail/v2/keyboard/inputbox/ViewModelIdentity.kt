/*
 * Acts as the identity function over ViewModelConfig: invoke forwards to identity, which returns
 * the very object it receives without changing it.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.bytedance.assem.arch.viewModel.ViewState as ViewModelConfig

object ViewModelIdentity : Function1<ViewModelConfig, ViewModelConfig> {
    override fun invoke(p1: ViewModelConfig): ViewModelConfig = identity(p1)
    fun identity(receiver: ViewModelConfig): ViewModelConfig = receiver
}
