/*
 * Returns the given ViewState unchanged, usable wherever a Function1 from ViewState to ViewState
 * is required.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.bytedance.assem.arch.viewModel.ViewState as ViewModelConfig

internal object ViewModelConfigIdentity : Function1<ViewModelConfig, ViewModelConfig> {
  override fun invoke(config: ViewModelConfig): ViewModelConfig {
    return config
  }
}
