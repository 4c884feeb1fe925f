/*
 * On a debounced click, reports quick reply to ButtonClickTracker and TrackUtils. It then switches
 * the keyboard to the quick reply panel and clears the quick reply red dot both on screen and in
 * storage.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import analytics.events.TrackUtils
import android.view.View
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.selralin.seller.business.chatting.conversation_detail.keyboard.Panel
import analytics.events.ButtonClickTracker
import analytics.events.trackClick
import com.bytedance.assem.arch.core.AssemActivityUtils

class QuickReplyClickListener(
    delayInterval: Long,
    private val assem: ChatInputAssem,
) : DebouncedClickListener(delayInterval) {
    override fun onDebouncedClick(v: View?) {
        if (v == null) return
        ButtonClickTracker.reportClick(
            "quick_reply",
            "c12562.d55249",
            PageFinder.via(AssemActivityUtils.getHostActivity(assem))
        )
        TrackUtils.trackClick(assem, "quick_reply")
        assem.viewModel.updateTargetPanel(Panel.QUICK_REPLY)
        // Hides the dot at once for the current screen.
        assem.redDotIcon.setRedDotVisible(false)
        // Stores false under quickReplyRedDotKey in the message view model's keva, so later reads
        // of that key see the dot as cleared.
        assem.messageVM.keva.storeBoolean(ChatInputAssem.quickReplyRedDotKey, false)
    }
}
