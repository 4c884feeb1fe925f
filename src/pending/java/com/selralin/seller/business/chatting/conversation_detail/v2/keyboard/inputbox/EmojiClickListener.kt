/*
 * Handles debounced taps on the emoji button. It reports the tap to two tracking channels, then
 * asks the keyboard view model to show the emoticon panel.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import android.view.View
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener
import com.bytedance.i18n.magellan.infra.event_sender.PageEventSender
import com.bytedance.i18n.magellan.infra.event_sender.sendClickEvent
import com.selralin.seller.business.chatting.util.ChatTrackHelper
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.KeyboardPanel

class EmojiClickListener(
  id: Long,
  private val owner: ChatInputAssemV2
) : DebounceClickListener(id) {
  override fun onDebounceClick(view: View?) {
    if (view == null) return
    // The page is resolved through the activity found from the owner; the two identifiers are
    // passed exactly as written.
    PageEventSender.sendBtmClick(
      "emoji",
      "c12562.d76550",
      PageFinder.via(ChatTrackHelper.findActivity(owner))
    )
    owner.sendClickEvent("emoji")
    // Switching the panel comes after tracking, so both events are already sent if this call
    // throws.
    owner.keyboardViewModel.showPanel(KeyboardPanel.EMOTICONS)
  }
}
