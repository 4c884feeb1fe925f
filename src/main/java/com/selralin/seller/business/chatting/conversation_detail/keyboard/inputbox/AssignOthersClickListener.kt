/*
 * On a debounced click, opens the assign-operator page through ChatPageNavigator. It needs the
 * host activity, an unassigned conversation built from history enter params, the page's tracking
 * node and the "ChatLayer" layer ID.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.selralin.seller.business.chatting.conversation_detail.model.ConversationDetailEnterParams
import analytics.events.TrackUtils
import chat2.UIConversation
import app.chat.setting.ChatPageNavigator
import com.bytedance.assem.arch.core.AssemActivityUtils

class AssignOthersClickListener(
    delayInterval: Long,
    private val assem: ChatInputAssem,
) : DebouncedClickListener(delayInterval) {
    override fun onDebouncedClick(v: View?) {
        if (v == null) return
        // A missing activity, conversation or page node means nothing is opened, but the click
        // below is still tracked.
        AssemActivityUtils.getHostActivity(assem)?.let { activity ->
            (assem.messageVM.currentEnterParams() as? ConversationDetailEnterParams.HistoryConversationEnterParams)?.conversation?.let {
                with(UIConversation) { it.toUnassignedConversation() }
            }?.let { unassignedConversation ->
                ChatPageNavigator.openAssignOperator(activity, unassignedConversation, TrackUtils.findPageNode(assem) ?: return@let, "ChatLayer")
            }
        }
        TrackUtils.trackClick(assem, "im_chats_fliter_unassigned_assignothers")
    }
}
