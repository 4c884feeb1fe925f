/*
 * Debounced click handler for a reply row's delete control. It hands its bound reply to the row's
 * view holder, which opens the delete dialog; a null view is ignored.
 */
package com.selralin.seller.business.chatting.setting

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import im.cs.data.QuickReply

class DeleteReplyClickListener(
    delayInterval: Long,
    private val holder: ChatSavedReplyListActivity.ReplyListAdapter.ViewHolder,
    private val reply: QuickReply
) : DebouncedClickListener(delayInterval) {

    override fun onDebouncedClick(v: View?) {
        if (v != null) {
            holder.openDeleteDialog(reply)
        }
    }
}
