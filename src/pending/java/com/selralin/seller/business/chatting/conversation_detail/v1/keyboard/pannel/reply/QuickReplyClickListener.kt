/*
 * Connects a quick-reply cell's debounced click to the two view models held by that cell.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.infra.event_sender.sendEvent

// Puts the clicked quick reply into the input and reports the click.
internal class QuickReplyClickListener(
    id: Long,
    private val cell: ReplyListFragment.KeyboardReplyCell,
    private val reply: ReplyListFragment.QuickReplyItem
) : DebouncedClickListener(id) {
    override fun onDebouncedClick(view: View?) {
        // A null view skips every step, so no state changes and no event is sent.
        view?.let {
            // The panel is hidden and input focus requested before the reply text is set, and the
            // event is sent only after that.
            cell.conversationDetailViewModel.setPanelVisible(false)
            cell.conversationDetailViewModel.requestInputFocus()
            cell.chatKeyboardViewModel.setInputText(reply.reply.content)
            cell.sendEvent("quick_reply_tool_item")
        }
    }
}
