/*
 * Handles a click on a quick reply item and passes validCheckCycle to the DebouncedClickListener
 * base. Each accepted click applies the item's reply to the owning cell's view models.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.infra.event_sender.EventSender

class DebouncedReplyClickListener(
    validCheckCycle: Long,
    private val cell: ReplyListFragmentV2.KeyboardReplyCell,
    private val item: ReplyListFragmentV2.QuickReplyItem
) : DebouncedClickListener(validCheckCycle) {

    override fun onDebouncedClick(v: View?) {
        // A null view exits without changing any state.
        if (v == null) return

        // The listener hides the reply panel and collapses the keyboard, then inserts the reply
        // content into the keyboard. Finally it reports the click as quick_reply_tool_item.
        cell.conversationDetailViewModel.setReplyPanelVisible(false)
        cell.conversationDetailViewModel.collapseKeyboard()
        cell.chatKeyboardViewModel.insertText(item.reply.content)
        EventSender.reportClick(cell, "quick_reply_tool_item")
    }
}
