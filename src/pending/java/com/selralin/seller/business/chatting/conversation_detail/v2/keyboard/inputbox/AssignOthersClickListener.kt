/*
 * Handles debounced taps on the assign-to-others control. It builds unassigned-conversation info
 * from the current entry params and opens the assign flow from the owner's activity, then records
 * a click event.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener
import com.bytedance.i18n.magellan.infra.event_sender.sendClickEvent
import com.selralin.seller.business.chatting.conversation_detail.model.ConversationDetailEnterParams
import com.selralin.seller.business.chatting.conversation_list.mapper.ConversationInfoMapper
import com.selralin.seller.business.chatting.util.ChatNavigator
import com.selralin.seller.business.chatting.util.ChatTrackHelper

class AssignOthersClickListener(
  id: Long,
  private val owner: ChatInputAssemV2
) : DebounceClickListener(id) {
  override fun onDebounceClick(view: View?) {
    if (view == null) return

    // When no activity is found, navigation is skipped entirely.
    val activity = ChatTrackHelper.findActivity(owner)
    activity?.let { context ->
      val enterParams = owner.conversationViewModel.enterParams()
      // Only history-conversation entry params carry a conversation; any other kind yields null,
      // and nothing is opened.
      val conversation = (enterParams as? ConversationDetailEnterParams.HistoryConversationEnterParams)
        ?.conversation
      val conversationInfo = conversation?.let { ConversationInfoMapper.toUnassignedInfo(it) }

      conversationInfo?.let {
        ChatNavigator.assignToOthers(context, it, owner, "ChatLayer")
      }
    }

    // Sent whenever the view is non-null, even when no activity or conversation was found and no
    // navigation happened.
    owner.sendClickEvent("im_chats_fliter_unassigned_assignothers")
  }
}
