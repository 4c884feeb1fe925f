/*
 * Holds quick-reply list state: it starts in the initial load state with no data, and each call to
 * setQuickReplyData replaces it with a success state carrying the given data.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import app.quickreply.QuickReplyListState
import app.loadstate.LoadState
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.selralin.seller.business.pigeon.service.QuickReplyData

class QuickReplyListViewModel : AssemViewModel<QuickReplyListState>() {

  // Initial state of the view model
  override fun q(): QuickReplyListState {
    return QuickReplyListState(LoadState.INIT, null)
  }

  fun setQuickReplyData(quickReplyData: QuickReplyData) {
    setState {
      // Load state and data change together in this single update.
      copy(LoadState.SUCCESS, quickReplyData)
    }
  }
}
