/*
 * On a debounced click, tracks the toolbar click and switches the keyboard to the toolbar panel.
 * It then cancels any pending input held by the message view model.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import analytics.events.TrackUtils
import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.selralin.seller.business.chatting.conversation_detail.keyboard.Panel
import analytics.events.trackClick

class ToolbarClickListener(
    delayInterval: Long,
    private val assem: ChatInputAssem,
) : DebouncedClickListener(delayInterval) {
    override fun onDebouncedClick(v: View?) {
        if (v == null) return
        TrackUtils.trackClick(assem, "toolbar")
        assem.viewModel.updateTargetPanel(Panel.TOOLBAR)

        // Runs after the panel switch, once for each click the debounce lets through.
        assem.messageVM.cancelPendingInput()
    }
}
