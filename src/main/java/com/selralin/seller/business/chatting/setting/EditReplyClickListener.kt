/*
 * Debounced click handler for a reply row's edit control. It opens the reply edit screen for its
 * bound reply, with the content and shortcut maximum lengths read from the adapter view model's
 * state at click time.
 */
package com.selralin.seller.business.chatting.setting

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import im.cs.data.QuickReply

class EditReplyClickListener(
    delayInterval: Long,
    private val adapter: ChatSavedReplyListActivity.ReplyListAdapter,
    private val reply: QuickReply
) : DebouncedClickListener(delayInterval) {

    override fun onDebouncedClick(v: View?) {
        if (v != null) {
            ChatSavedReplyEditActivity.start(
                adapter.context,
                reply,
                adapter.viewModel.currentState.contentMaxLength,
                adapter.viewModel.currentState.shortcutMaxLength
            )
        }
    }
}
