/*
 * Handles taps on the add-reply control of the saved reply list screen. After debouncing, it
 * compares the reply count in the view model's current state with the reply limit, then either
 * shows a toast or opens the create-reply sheet.
 */
package com.selralin.seller.business.chatting.setting

import android.content.Context
import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import im.cs.data.QuickReply
import app.res.StringResources
import app.toast.MuxToast

class AddReplyClickListener(
    delayInterval: Long,
    private val activity: ChatSavedReplyListActivity
) : DebouncedClickListener(delayInterval) {

    override fun onDebouncedClick(v: View?) {
        if (v != null) {
            val replies: List<QuickReply>? = activity.viewModel.currentState.replys
            // A null reply list counts as zero replies, so the sheet opens unless the limit is
            // zero or less.
            val size = replies?.size ?: 0
            // Once the reply limit is reached, only a toast is shown instead of the create sheet.
            if (size >= activity.viewModel.currentState.replyLimit) {
                val context: Context = activity
                MuxToast.show(context, context.getString(StringResources.replyLimitReachedMessage))
                return
            }
            activity.showCreateReplySheet()
        }
    }
}
