/*
 * Debounced click handler for one quick reply entry that puts the reply's content into the chat
 * keyboard input and logs the click.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import android.view.View
import analytics.events.TrackUtils
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class ReplyItemClickListener(
    delayInterval: Long,
    private val cell: ReplyListFragment.KeyboardReplyCell,
    private val item: ReplyListFragment.QuickReplyItem
) : DebouncedClickListener(delayInterval) {

    override fun onDebouncedClick(view: View?) {
        // A null view ends the click with no effect.
        view ?: return
        // Input is disabled and pending input cancelled before the reply text is appended.
        cell.messageVM.setInputEnabled(false)
        cell.messageVM.cancelPendingInput()
        cell.keyboardViewModel.appendText(item.quickReply.content)
        // 埋点
        TrackUtils.trackClick(cell, "quick_reply_tool_item")
    }

}
