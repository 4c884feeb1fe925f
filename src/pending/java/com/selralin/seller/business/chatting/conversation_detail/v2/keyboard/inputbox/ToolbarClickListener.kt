/*
 * Handles debounced taps on the toolbar button. It records a click event, shows the toolbar panel
 * and notifies the conversation view model.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener
import com.bytedance.i18n.magellan.infra.event_sender.sendClickEvent
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.KeyboardPanel

class ToolbarClickListener(
  id: Long,
  private val owner: ChatInputAssemV2
) : DebounceClickListener(id) {
  override fun onDebounceClick(view: View?) {
    if (view == null) return
    owner.sendClickEvent("toolbar")
    owner.keyboardViewModel.showPanel(KeyboardPanel.TOOLBAR)
    // Called after the panel is shown, so the conversation view model is notified only once the
    // keyboard view model has switched panels.
    owner.conversationViewModel.onToolbarSelected()
  }
}
