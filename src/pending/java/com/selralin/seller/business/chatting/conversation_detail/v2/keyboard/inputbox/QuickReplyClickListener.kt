/*
 * Handles debounced taps on the quick reply button. It reports the tap, opens the quick reply
 * panel, hides the button's red dot and stores that choice in preferences.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import android.view.View
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener
import com.bytedance.i18n.magellan.infra.event_sender.PageEventSender
import com.bytedance.i18n.magellan.infra.event_sender.sendClickEvent
import com.selralin.seller.business.chatting.util.ChatTrackHelper
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.KeyboardPanel

class QuickReplyClickListener(
  id: Long,
  private val owner: ChatInputAssemV2
) : DebounceClickListener(id) {
  override fun onDebounceClick(view: View?) {
    if (view == null) return
    PageEventSender.sendBtmClick(
      "quick_reply",
      "c12562.d55249",
      PageFinder.via(ChatTrackHelper.findActivity(owner))
    )
    owner.sendClickEvent("quick_reply")
    owner.keyboardViewModel.showPanel(KeyboardPanel.QUICK_REPLY)
    // This hides the dot only on the current view; the stored flag below is what later reads of
    // the preference see.
    owner.quickReplyIcon.setRedDotVisible(false)
    // Writes false under the shared key owned by ChatInputAssemV2, so code that checks this
    // preference later finds the dot already dismissed.
    owner.conversationViewModel.preferences().storeBoolean(ChatInputAssemV2.quickReplyRedDotKey, false)
  }
}
