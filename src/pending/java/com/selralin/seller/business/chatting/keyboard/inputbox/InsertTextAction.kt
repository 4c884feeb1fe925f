package com.selralin.seller.business.chatting.keyboard.inputbox

internal class InsertTextAction(private val assem: ChatInputAssem) : (String) -> Unit {
    override fun invoke(text: String) {
        // Inserts at the selection start, or at the end with no selection (-1); if text is null
        // nothing is inserted.
        val editable = assem.etInput.text ?: return
        val start = assem.etInput.selectionStart
        editable.insert(if (start < 0) editable.length else start, text)
    }
}
