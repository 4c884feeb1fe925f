/*
 * Passes a ViewState through unchanged, for use wherever a function from config to config is
 * required.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.viewModel.ViewState as ViewModelConfig
import kotlin.jvm.functions.Function1

internal object TitleCellIdentity : Function1<ViewModelConfig, ViewModelConfig>{
  override fun invoke(config: ViewModelConfig): ViewModelConfig = config
}
