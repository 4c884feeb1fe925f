/*
 * Handles debounced toolbar taps by reporting a click event, switching the keyboard to the toolbar
 * panel, then notifying the conversation view model.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener
import com.bytedance.i18n.magellan.infra.event_sender.onClickEvent
import com.selralin.seller.business.chatting.keyboard.ChatPanel

// 点击工具栏按钮：上报点击并切换到工具栏面板
class ToolbarClickListener(
    interval: Long,
    private val assem: ChatInputAssem
) : DebounceClickListener(interval) {

    override fun onDebounceClick(v: View?) {
        // A null view skips the whole handler, so no event is reported and the panel stays
        // unchanged.
        v?.let {
            assem.onClickEvent("toolbar")
            assem.kvm.switchPanel(ChatPanel.TOOLBAR)
            assem.conversationDetailVM.onToolbarClick()
        }
    }
}
