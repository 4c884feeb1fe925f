/*
 * On a debounced click, reports the emoji button to ButtonClickTracker and to TrackUtils. The
 * ButtonClickTracker report uses the host activity's page. It then asks the view model to switch
 * the keyboard to the emoticon panel.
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

class EmojiClickListener(
    delayInterval: Long,
    private val assem: ChatInputAssem,
) : DebouncedClickListener(delayInterval) {
    override fun onDebouncedClick(v: View?) {
        if (v == null) return
        ButtonClickTracker.reportClick(
            "emoji",
            "c12562.d76550",
            PageFinder.via(AssemActivityUtils.getHostActivity(assem))
        )
        TrackUtils.trackClick(assem, "emoji")
        // Tracking runs first, so the click is reported even if the panel update fails.
        assem.viewModel.updateTargetPanel(Panel.EMOTICONS)
    }
}
