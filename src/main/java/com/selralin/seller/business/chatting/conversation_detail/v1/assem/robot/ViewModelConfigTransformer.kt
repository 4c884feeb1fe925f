/*
 * Passes a ViewState, imported as ViewModelConfig, straight through: invoke returns the very
 * object it receives, without any change.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.viewModel.ViewState as ViewModelConfig

object ViewModelConfigTransformer : (ViewModelConfig) -> ViewModelConfig {

    override fun invoke(config: ViewModelConfig): ViewModelConfig {
        return config
    }
}
