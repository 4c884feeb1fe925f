/*
 * Identity mapping over ViewState that returns its input unchanged.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import kotlin.jvm.functions.Function1
import com.bytedance.assem.arch.viewModel.ViewState

object ConversationListToolbarZenriToIdentity : Function1<ViewState, ViewState> {
  override fun invoke(it: ViewState): ViewState = it

}
