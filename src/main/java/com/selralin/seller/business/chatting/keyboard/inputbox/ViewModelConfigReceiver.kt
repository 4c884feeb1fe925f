/*
 * Hands back the very ViewState passed in, unchanged, as an identity function over ViewModelConfig
 * values.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import com.bytedance.assem.arch.viewModel.ViewState as ViewModelConfig

object ViewModelConfigReceiver : (ViewModelConfig) -> ViewModelConfig {
    override fun invoke(config: ViewModelConfig): ViewModelConfig {
        return config
    }
}
