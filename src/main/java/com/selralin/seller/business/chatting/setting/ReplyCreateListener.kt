/*
 * Handles a submitted new reply. It logs an analytics event and has the list view model create the
 * reply with its optional shortcut, then closes the edit sheet.
 */
package com.selralin.seller.business.chatting.setting

import app.chatting.savedreply.ReplyEditView
import analytics.events.trackEvent

class ReplyCreateListener internal constructor(
    private val editView: ReplyEditView,
    private val activity: ChatSavedReplyListActivity
) : ReplyEditView.ReplySubmitListener {

    override fun onReplySubmit(replyContent: String, shortcut: String?) {
        editView.trackEvent("create_quick_reply_reply")
        activity.viewModel.createReply(replyContent, shortcut)
        val replyEditSheet = activity.replyEditSheet
        if (replyEditSheet != null) {
            // dismissAllowingStateLoss lets the sheet close even after the activity has saved its
            // state.
            replyEditSheet.dismissAllowingStateLoss()
        }
    }
}
