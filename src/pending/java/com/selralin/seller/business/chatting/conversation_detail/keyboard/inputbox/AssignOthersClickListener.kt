package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.selralin.seller.business.chatting.conversation_detail.model.ConversationDetailEnterParams
import analytics.events.trackClick
import chat2.UIConversation
import app.chat.setting.ChatPageNavigator
import app.chat.setting.getHostActivity

class AssignOthersClickListener(
    delayInterval: Long,
    private val assem: ChatInputAssem,
) : DebouncedClickListener(delayInterval) {
    override fun onDebouncedClick(v: View?) {
        if (v == null) return
        // Nothing opens when there is no host activity, when the enter params are not history
        // params, or when there is no conversation. The click is still tracked in every case.
        assem.getHostActivity()?.let { activity ->
            (assem.viewModel.enterParams2 as? ConversationDetailEnterParams.HistoryConversationEnterParams)?.conversation?.let {
                UIConversation.mapper.toUnassigned(it)
            }?.let { unassignedConversation ->
                ChatPageNavigator.openAssignOperator(activity, unassignedConversation, assem, "ChatLayer")
            }
        }
        assem.trackClick("im_chats_fliter_unassigned_assignothers")
    }
}
