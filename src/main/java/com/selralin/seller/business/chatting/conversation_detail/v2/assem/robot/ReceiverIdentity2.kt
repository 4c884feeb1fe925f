/*
 * Identity function on ViewState that returns its argument unchanged, with no copying or
 * modification.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.viewModel.ViewState as ViewModelConfig

object ReceiverIdentity2 : (ViewModelConfig) -> ViewModelConfig {

    override fun invoke(receiver: ViewModelConfig): ViewModelConfig {
        return receiver
    }
}
