package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

/**
 * insert text
 */
internal class ChatInputAssemLClosure(private val assem: ChatInputAssem) : (String) -> Unit {
    /**
     * Inserts at the current cursor position; with no selection (selectionStart -1) the text is
     * appended at the end.
     */
    override fun invoke(it: String) {
        val editable = assem.inputView.text ?: return
        val start = assem.inputView.selectionStart
        editable.insert(if (start < 0) editable.length else start, it)
    }
}
