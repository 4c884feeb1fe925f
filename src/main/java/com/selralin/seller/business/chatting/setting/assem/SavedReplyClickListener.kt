/*
 * A debounced click handler that opens the saved-reply activity from the clicked view's context,
 * then logs a click against the page node found for the owning assem, and skips logging when no
 * node is found.
 */
package com.selralin.seller.business.chatting.setting.assem

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.selralin.seller.business.chatting.setting.ChatSavedReplyActivity
import analytics.events.trackClick
import analytics.events.findPageNode

class SavedReplyClickListener(delay: Long, private val assem: SavedReplyAssem) :
    DebouncedClickListener(delay) {
    override fun onDebouncedClick(v: View?) {
        // A null view does nothing, with no navigation and no logging.
        v?.let {
            ChatSavedReplyActivity.launch(v.context)
            findPageNode(assem)?.let { node ->
                trackClick(node, "quick_reply_group")
            }
        }
    }
}
