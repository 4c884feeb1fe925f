/*
 * Passes the given ViewState straight through, so applying it leaves any configuration exactly as
 * supplied.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.bytedance.assem.arch.viewModel.ViewState as ViewModelConfig

internal object ViewModelConfigPassthrough : Function1<ViewModelConfig, ViewModelConfig> {
  override fun invoke(config: ViewModelConfig): ViewModelConfig {
    return config
  }
}
