/*
 * Returns the ViewState it receives as is, acting as an identity function from ViewModelConfig to
 * ViewModelConfig.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import com.bytedance.assem.arch.viewModel.ViewState as ViewModelConfig

object ViewModelConfigIdentity : (ViewModelConfig) -> ViewModelConfig {
    override fun invoke(config: ViewModelConfig): ViewModelConfig {
        return config
    }
}
