/*
 * Shows the past-chat tip only while the page status is Idle and the current conversation has a
 * non-empty pastConversationShortId, and hides it for every other status. The check runs again on
 * each pageStatus emission.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem

import android.view.View
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.view.UIContentAssem
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import pigeon.state.PigeonStatus
import app.res.ResourceIds

internal class ConversationPastChatTipAssem : UIContentAssem() {
    /**
     * Nullable, and every write uses a safe call, so a layout without the tip view is just
     * skipped.
     */
    private var tipView: View? = null

    private val conversationDetailViewModel: ConversationDetailViewModel by assemViewModel()

    override fun onContainerViewReady(view: View) {
        tipView = view.findViewById(ResourceIds.pastChatTip)

        this.subscribe(
            conversationDetailViewModel,
            ConversationDetailState::pageStatus
        ) { status ->
            when (status) {
                is PigeonStatus.Idle -> {
                    // A null uiConversation also makes the id null, which counts as empty, so the
                    // tip stays hidden.
                    tipView?.visibility = if (conversationDetailViewModel.uiConversation?.pastConversationShortId.isNullOrEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
                else -> {
                    tipView?.visibility = View.GONE
                }
            }
        }
    }
}
