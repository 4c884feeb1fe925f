/*
 * Identity transform for ViewState: invoke returns the same instance it receives, with no copy or
 * change.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import kotlin.jvm.functions.Function1
import com.bytedance.assem.arch.viewModel.ViewState

object ConversationListContainerFragmentPigeonFirstStateIdentity : Function1<ViewState, ViewState> {
  override fun invoke(it: ViewState): ViewState = it

}
