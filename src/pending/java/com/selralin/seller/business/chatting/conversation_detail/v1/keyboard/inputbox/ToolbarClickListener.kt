/*
 * A debounced tap on the toolbar button sends an event, switches the keyboard to the toolbar panel
 * and then calls onToolbarClick on the conversation view model.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.infra.event_sender.sendEvent
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.KeyboardPanelListener

class ToolbarClickListener(
    interval: Long,
    private val assem: ChatInputAssem
) : DebouncedClickListener(interval) {
    override fun onDebouncedClick(v: View?) {
        // A null view does nothing, so neither the panel nor the view model is touched.
        v?.let {
            assem.sendEvent("toolbar")
            assem.keyboardViewModel.switchPanel(KeyboardPanelListener.TOOLBAR)
            assem.conversationViewModel.onToolbarClick()
        }
    }
}
