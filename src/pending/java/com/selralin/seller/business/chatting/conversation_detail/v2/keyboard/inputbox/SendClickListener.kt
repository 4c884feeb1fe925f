/*
 * Handles debounced taps on send. It reads the chat box state, passes it to SendImagesCoroutine on
 * a background dispatcher, then clears the images, the draft and the text box, and records a click
 * event.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener
import dispatchers.AppDispatchers
import com.bytedance.i18n.magellan.infra.event_sender.sendClickEvent
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.KeyboardState
import kotlinx.coroutines.launch

class SendClickListener(
  id: Long,
  private val owner: ChatInputAssemV2
) : DebounceClickListener(id) {
  override fun onDebounceClick(view: View?) {
    if (view == null) return
    // This is an unchecked cast: a current state of any other type throws here, before anything is
    // sent or cleared.
    val state = owner.keyboardViewModel.currentState() as KeyboardState
    val chatBoxState = state.chatBoxState
    owner.conversationViewModel.scope().launch(
      AppDispatchers.background(),
      block = SendImagesCoroutine(owner, chatBoxState)
    )
    // The resets run right after launch and do not wait for the coroutine, which already received
    // the chat box state read above.
    owner.keyboardViewModel.resetRichImages()
    owner.keyboardViewModel.resetDraft()
    owner.inputEditText.setText("")
    owner.sendClickEvent("send")
  }
}
