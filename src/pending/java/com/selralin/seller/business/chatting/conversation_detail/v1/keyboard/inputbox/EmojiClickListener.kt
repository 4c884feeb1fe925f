/*
 * A debounced tap on the emoji button sends an event and switches the keyboard panel to emoticons.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.infra.event_sender.sendEvent
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.KeyboardPanelListener

class EmojiClickListener(
    interval: Long,
    private val assem: ChatInputAssem
) : DebouncedClickListener(interval) {
    override fun onDebouncedClick(v: View?) {
        // A null view is ignored, so nothing is sent or switched.
        v?.let {
            assem.sendEvent("emoji")
            assem.keyboardViewModel.switchPanel(KeyboardPanelListener.EMOTICONS)
        }
    }
}
