package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

/**
 * Inserts the given text at the cursor position of the input box.
 */
internal class ChatInputAssemV2LClosure(
  private val owner: ChatInputAssemV2
) : (String) -> Unit {
  override fun invoke(text: String) {
    // If selectionStart is -1 (no cursor), the text is appended at the end; a null text skips
    // the insert entirely.
    val editable = owner.inputEditText.text ?: return
    val start = owner.inputEditText.selectionStart
    editable.insert(if (start < 0) editable.length else start, text)
  }
}
