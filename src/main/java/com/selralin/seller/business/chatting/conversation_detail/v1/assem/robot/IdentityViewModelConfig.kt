/*
 * Identity view model config step that returns the given ViewState unchanged, for callers that
 * need no customisation.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.viewModel.ViewState as ViewModelConfig

/**
 * 不改变既有的 ViewModel 配置，原样返回
 */
object IdentityViewModelConfig : (ViewModelConfig) -> ViewModelConfig {
    override fun invoke(config: ViewModelConfig): ViewModelConfig = config
}
