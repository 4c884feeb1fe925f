/*
 * Passes the given view model config through untouched, serving as a no-op config transform.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply

import com.bytedance.assem.arch.viewModel.ViewState as ViewModelConfig

object ViewModelConfigIdentity2 : (ViewModelConfig) -> ViewModelConfig {
    override fun invoke(config: ViewModelConfig) = config
}
