/*
 * Handles a debounced tap that hands the conversation over to someone else. It maps the history
 * conversation to unassigned info and opens the assign flow through ChatNavigator from the hosting
 * activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.infra.event_sender.sendEvent
import com.selralin.seller.business.chatting.common.ChatNavigator
import com.selralin.seller.business.chatting.common.ChatTrackHelper
import com.selralin.seller.business.chatting.conversation_detail.model.ConversationDetailEnterParams
import com.selralin.seller.business.chatting.conversation_list.model.ConversationListItem

/**
 * inbox转交
 */
class AssignOthersClickListener(interval: Long, private val assem: ChatInputAssem) : DebouncedClickListener(interval) {
    override fun onDebouncedClick(v: View?) {
        v ?: return
        val activity =
            ChatTrackHelper.findActivity(assem)
        // With no activity, or without history enter params, the navigation is skipped, but the
        // analytics event at the end is still sent.
        if (activity != null) {
            // as? yields null when the conversation was entered with another kind of params, which
            // ends the chain below.
            val historyParams =
                assem.conversationViewModel.enterParams() as? ConversationDetailEnterParams.HistoryConversationEnterParams
            val conversation =
                historyParams?.conversation
            val param =
                conversation?.let { ConversationListItem.ConversationInfoMapper.toUnassignedInfo(it) }
            // A null conversation, or a null mapping result, leaves the assign screen unopened.
            if (param != null) {
                ChatNavigator.startAssign(activity, param, assem, "ChatLayer")
            }
        }
        assem.sendEvent("im_chats_fliter_unassigned_assignothers")
    }
}
