package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import android.view.KeyEvent

/**
 * Simulates a press of the delete key in the input box.
 */
internal class ChatInputAssemV2LClosure2(
  private val owner: ChatInputAssemV2
) : () -> Unit {
  /**
   * A down and an up event are sent so the edit text handles the delete exactly as a real key
   * press.
   */
  override fun invoke() {
    val downEvent = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
    val upEvent = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)
    // The down event removes one character before the cursor, or the current selection.
    owner.inputEditText.onKeyDown(KeyEvent.KEYCODE_DEL, downEvent)
    owner.inputEditText.onKeyUp(KeyEvent.KEYCODE_DEL, upEvent)
  }
}
