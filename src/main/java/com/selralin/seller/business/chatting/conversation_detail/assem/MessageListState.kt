/*
 * Default view state for the message list, holding a loading status that starts as STOP.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem

import loading.LoadingStatus
import com.bytedance.assem.arch.viewModel.ViewState

data class MessageListState(
    val loadingStatus: LoadingStatus = LoadingStatus.STOP
) : ViewState {
    companion object {
        fun createDefault() = MessageListState()
    }
}
