package com.selralin.seller.business.chatting.setting

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class SaveClickListener(
    delayInterval: Long,
    private val activity: ChatSavedReplyEditActivity
) : DebouncedClickListener(delayInterval) {

    /**
     * Clicks are debounced by delayInterval; a click with a null view does not save.
     */
    override fun onDebouncedClick(v: View?) {
        if (v != null) {
            activity.viewModel.saveReply()
        }
    }
}
