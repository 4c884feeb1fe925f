/*
 * Passes a ViewState through unchanged, for use where a state-mapping function is required.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.arch.viewModel.ViewState as ViewModelConfig

object ReceiverIdentity : (ViewModelConfig) -> ViewModelConfig {
    override fun invoke(
        receiver: ViewModelConfig
    ): ViewModelConfig = receiver
}
