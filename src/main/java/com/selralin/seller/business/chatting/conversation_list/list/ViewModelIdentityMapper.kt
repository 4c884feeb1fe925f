/*
 * Passes a ViewState through unchanged, serving as a (ViewState) -> ViewState function where a
 * mapping is required.
 */
package com.selralin.seller.business.chatting.conversation_list.list

import com.bytedance.assem.arch.viewModel.ViewState as ViewModelConfig

object ViewModelIdentityMapper : (ViewModelConfig) -> ViewModelConfig {
    override fun invoke(viewModel: ViewModelConfig): ViewModelConfig = viewModel
}
