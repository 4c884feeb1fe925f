/*
 * A debounced tap on the quick reply button sends an event, opens the quick reply panel and hides
 * its red dot, both on the icon and in the key-value store.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.infra.event_sender.sendEvent
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.KeyboardPanelListener

class QuickReplyClickListener(
    interval: Long,
    private val assem: ChatInputAssem
) : DebouncedClickListener(interval) {
    override fun onDebouncedClick(v: View?) {
        v?.let {
            assem.sendEvent("quick_reply")
            assem.keyboardViewModel.switchPanel(KeyboardPanelListener.QUICK_REPLY)
            assem.quickReplyIcon.setRedDotVisible(false)
            // Stores false under quickReplyRedDotKey, so the hidden dot is recorded beyond this
            // view.
            assem.conversationViewModel.keyValueStore().storeBoolean(
                ChatInputAssem.quickReplyRedDotKey, false
            )
        }
    }
}
